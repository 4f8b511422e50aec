/*
 * Checks hariraj: its header and caption texts, the black background, the eight tiles that open
 * store pages, the share menu item and the close button. Each test reaches it through moreApps,
 * which marks rating done and clicks ideal's first button, and next then builds the started
 * screen.
 */
package com.hd.planewallpaper.plane.picture.cloud.wallpapers;

import static com.hd.planewallpaper.plane.picture.cloud.wallpapers.Screens.installStore;
import static com.hd.planewallpaper.plane.picture.cloud.wallpapers.Screens.next;
import static com.hd.planewallpaper.plane.picture.cloud.wallpapers.Screens.prefs;
import static com.hd.planewallpaper.plane.picture.cloud.wallpapers.Screens.text;
import static com.hd.planewallpaper.plane.picture.cloud.wallpapers.Screens.thanks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HarirajTest {
    /**
     * CAPTIONS lists the eight tile captions, each expected to read Free; TITLES lists seven title
     * views, checked in order against the pack names below.
     */
    private static final int[] CAPTIONS = {R.id.beers, R.id.scissors, R.id.ferrari, R.id.occurrence, R.id.changing, R.id.bluetooth, R.id.pitched, R.id.urban};
    private static final int[] TITLES = {R.id.adrenaline, R.id.vincent, R.id.thevan, R.id.bins, R.id.rational, R.id.pilates, R.id.sudama};

    @Before
    public void setUp() throws Exception {
        Screens.reset();
    }

    /** After the rating phase, ideal's first button opens hariraj. */
    private static hariraj moreApps() {
        // labels 1 marks rating as done; without it the same button opens the store to rate, as
        // IdealTest shows.
        prefs().edit().putLong("labels", 1).commit();
        ideal thanks = thanks();
        thanks.findViewById(R.id.leica).performClick();
        return next(thanks, hariraj.class);
    }

    @Test
    public void showsHeadersAndEightTilesOnBlack() {
        hariraj activity = moreApps();
        assertEquals("More apps", text(activity, R.id.sudhir));
        assertEquals("Free picks for you", text(activity, R.id.ceilings));
        for (int caption : CAPTIONS) {
            assertEquals("Free", text(activity, caption));
        }
        String[] titles = {"Sky Pack", "Sea Pack", "Car Pack", "City Pack", "Train Pack", "Space Pack", "Ship Pack"};
        for (int i = 0; i < TITLES.length; i++) {
            assertEquals(titles[i], text(activity, TITLES[i]));
        }
        assertEquals(Color.BLACK, ((ColorDrawable) activity.findViewById(R.id.mainLL).getBackground()).getColor());
    }

    @Test
    public void tileOpensItsAppInTheStoreAppElseOnTheWeb() {
        // Only the first tile's market link gets a store handler, so that tile opens the store
        // app, while the eighth falls back to the web page.
        installStore("market://details?id=com.example.tile.one");
        hariraj activity = moreApps();

        activity.findViewById(R.id.moines).performClick();
        Intent app = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.example.tile.one", app.getDataString());
        assertEquals("com.android.vending", app.getComponent().getPackageName());
        // Compared by equality, so the intent must carry exactly these three flags and no others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_TOP, app.getFlags());

        activity.findViewById(R.id.stone).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.tile.eight",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareSendsTheStoreLinkOfThisApp() {
        hariraj activity = moreApps();
        // The share item sends plain text holding this app's own store page.
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.hd.planewallpaper.plane.picture.cloud.wallpapers",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void closeButtonClosesTheScreen() {
        hariraj activity = moreApps();
        // The close button finishes the screen.
        activity.findViewById(R.id.uncertain).performClick();
        assertTrue(activity.isFinishing());
    }
}
