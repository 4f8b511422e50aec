package com.hd.planewallpaper.plane.picture.cloud.wallpapers;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LispTest {

    private static void assertNoAd(lisp slot) {
        assertEquals(0, slot.snehanshn);
        assertEquals(0, slot.happening);
        assertEquals(0, slot.doctorate);
        assertEquals("", slot.maxim);
    }

    @Test
    public void readsEightFieldsWithoutSpaces() {
        lisp slot = new lisp(" 3, 2 000,4,1,0,5, AdMob ,ca-app-pub-1");
        assertEquals(3, slot.snehanshn);
        assertEquals(2000, slot.brewery);
        assertEquals(4, slot.happening);
        assertEquals(1, slot.imperial);
        assertEquals("a frequency below one becomes one", 1, slot.doctorate);
        assertEquals(5, slot.approve);
        assertEquals("admob", slot.cleavage);
        assertEquals("ca-app-pub-1", slot.maxim);
    }

    @Test
    public void shortOrNonNumericSlotsGiveNoAd() {
        assertNoAd(new lisp(""));
        assertNoAd(new lisp("3,0,4,1,1,5,admob"));
        assertNoAd(new lisp("x,0,4,1,1,5,admob,id"));
        assertNoAd(new lisp("3,0,4,1, ,5,admob,id"));
        assertNoAd(new lisp("3,0,4,x,1,5,admob,id"));
        assertNoAd(new lisp("3,0,4,1,1,,admob,id"));
    }
}
