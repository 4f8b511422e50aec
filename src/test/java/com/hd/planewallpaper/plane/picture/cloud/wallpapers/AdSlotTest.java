/*
 * Checks how AdSlot parses one config slot: a well-formed eight-field string fills every field,
 * with spaces stripped and the network lowercased, while short input or a bad number field gives
 * the zero defaults.
 */
package com.hd.planewallpaper.plane.picture.cloud.wallpapers;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AdSlotTest {

    /**
     * Only four fields are checked, but the fallback zeroes the others too, so together they mark
     * a slot that shows nothing.
     */
    private static void assertNoAd(AdSlot slot) {
        assertEquals(0, slot.maxShows);
        assertEquals(0, slot.maxClicks);
        assertEquals(0, slot.frequency);
        assertEquals("", slot.adId);
    }

    @Test
    public void readsEightFieldsWithoutSpaces() {
        // " 2 000" reads as 2000 because spaces are stripped anywhere in a field, and the
        // frequency of 0 is raised to 1.
        AdSlot slot = new AdSlot(" 3, 2 000,4,1,0,5, AdMob ,ca-app-pub-1");
        assertEquals(3, slot.maxShows);
        assertEquals(2000, slot.waitTime);
        assertEquals(4, slot.maxClicks);
        assertEquals(1, slot.startFrom);
        assertEquals("a frequency below one becomes one", 1, slot.frequency);
        assertEquals(5, slot.limitShows);
        assertEquals("admob", slot.network);
        assertEquals("ca-app-pub-1", slot.adId);
    }

    @Test
    public void shortOrNonNumericSlotsGiveNoAd() {
        // An empty string splits into one field and seven fields fall short of eight; a blank,
        // empty or letter number field fails isNumeric.
        assertNoAd(new AdSlot(""));
        assertNoAd(new AdSlot("3,0,4,1,1,5,admob"));
        assertNoAd(new AdSlot("x,0,4,1,1,5,admob,id"));
        assertNoAd(new AdSlot("3,0,4,1, ,5,admob,id"));
        assertNoAd(new AdSlot("3,0,4,x,1,5,admob,id"));
        assertNoAd(new AdSlot("3,0,4,1,1,,admob,id"));
    }
}
