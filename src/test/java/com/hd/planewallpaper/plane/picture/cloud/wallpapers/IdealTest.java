/*
 * Checks ideal, the screen shown after a wallpaper is set: its texts before and after rating, the
 * one-button rule, what each of its three buttons does, and whether it stays open when resumed.
 * State passes through prefs: labels marks rating done, operates is set to 1 by the one-button
 * layout, and demanding holds the last ad or link outcome, read together with AdManager.adKey on
 * resume.
 */
package com.hd.planewallpaper.plane.picture.cloud.wallpapers;

import static com.hd.planewallpaper.plane.picture.cloud.wallpapers.Screens.config;
import static com.hd.planewallpaper.plane.picture.cloud.wallpapers.Screens.idle;
import static com.hd.planewallpaper.plane.picture.cloud.wallpapers.Screens.installStore;
import static com.hd.planewallpaper.plane.picture.cloud.wallpapers.Screens.prefs;
import static com.hd.planewallpaper.plane.picture.cloud.wallpapers.Screens.store;
import static com.hd.planewallpaper.plane.picture.cloud.wallpapers.Screens.text;
import static com.hd.planewallpaper.plane.picture.cloud.wallpapers.Screens.thanks;
import static com.hd.planewallpaper.plane.picture.cloud.wallpapers.Screens.today;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class IdealTest {
    private static final String PACKAGE = "com.hd.planewallpaper.plane.picture.cloud.wallpapers";

    @Before
    public void setUp() throws Exception {
        Screens.reset();
    }

    @Test
    public void showsTheRatingPromptUntilRatedThenTheThanks() {
        // With labels unset the rating prompt shows, and both renault and the second button are
        // visible.
        ideal activity = thanks();
        assertEquals("Thank you", text(activity, R.id.jews));
        assertEquals("Wallpaper set. Thank you!", text(activity, R.id.omissions));
        assertEquals("Rate", text(activity, R.id.leica));
        assertEquals("Continue", text(activity, R.id.sessions));
        assertEquals("Close", text(activity, R.id.brewer));
        assertEquals("Enjoying the wallpapers? Rate us!", text(activity, R.id.mcguire));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.renault).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sessions).getVisibility());

        // labels 1 switches to the thanks message and hides renault.
        prefs().edit().putLong("labels", 1).commit();
        activity = thanks();
        assertEquals("Thanks for using our wallpapers", text(activity, R.id.mcguire));
        assertEquals(View.GONE, activity.findViewById(R.id.renault).getVisibility());
    }

    @Test
    public void oneButtonRuleHidesTheSecondButtonAndCentresTheFirst() {
        // along single with originals 0 brings in the one-button rule.
        Config config = config();
        config.along = "single";
        config.originals = 0;
        store(config, 100);

        ideal activity = thanks();

        assertEquals(View.GONE, activity.findViewById(R.id.sessions).getVisibility());
        // The first button is centred with its right alignment removed, and operates is set to 1.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.findViewById(R.id.leica).getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(0, params.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(1, prefs().getLong("operates", 0));
    }

    @Test
    public void firstButtonRatesInTheStoreAppOrOnTheWeb() {
        // With no store app installed, rating opens the web page and sets labels to 1.
        ideal activity = thanks();
        activity.findViewById(R.id.leica).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + PACKAGE,
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(1, prefs().getLong("labels", 0));

        prefs().edit().putLong("labels", 0).commit();
        // Once a store handler exists, rating opens the store app with FLAG_ACTIVITY_NEW_TASK
        // among its flags.
        installStore("market://details?id=" + PACKAGE);
        activity = thanks();
        activity.findViewById(R.id.leica).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.vending", store.getComponent().getPackageName());
        assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void firstButtonAfterRatingOpensTheLinkOrMoreApps() {
        // After rating, with no link configured, the first button opens hariraj.
        prefs().edit().putLong("labels", 1).commit();
        ideal activity = thanks();
        activity.findViewById(R.id.leica).performClick();
        assertEquals(hariraj.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Config config = config();
        // ascii Link still opens hariraj; the message puts this down to an odd count of sets and
        // saves.
        config.ascii = "Link";
        store(config, 100);
        activity = thanks();
        activity.findViewById(R.id.leica).performClick();
        assertEquals("an odd count of sets and saves skips the link", hariraj.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // ascii always opens the developer page with only FLAG_ACTIVITY_NEW_TASK and records
        // linked in demanding.
        config.ascii = "always";
        store(config, 100);
        activity = thanks();
        activity.findViewById(R.id.leica).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/developer?id=Placeholder", link.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, link.getFlags());
        assertEquals("linked", prefs().getString("demanding", ""));
    }

    @Test
    public void secondButtonShowsThePreloadedAdElseCloses() {
        // Without a siraj32 slot the second button finishes the screen.
        ideal activity = thanks();
        activity.findViewById(R.id.sessions).performClick();
        assertTrue(activity.isFinishing());

        Config config = config();
        // A siraj32 slot gives a preloaded ad for the second button; clicking shows it under
        // thanks_button, marks demanding shown and keeps the screen open.
        config.siraj32 = "5,0,5,0,1,101,facebook,placement-1";
        store(config, 100);
        activity = thanks();
        activity.findViewById(R.id.sessions).performClick();
        assertFalse(activity.isFinishing());
        assertEquals(1, today("turbine", "thanks_button"));
        assertEquals("shown", prefs().getString("demanding", ""));
    }

    @Test
    public void closeButtonClosesTheScreen() {
        // The close button finishes the screen.
        ideal activity = thanks();
        activity.findViewById(R.id.brewer).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void comingBackStaysOrFinishesAsDemandingSays() {
        // Each case is demanding, adKey and whether ideal stays after pause and resume: stay and
        // waiting keep it, shown keeps it only when adKey is thanks, and linked finishes it.
        String[][] cases = {{"stay", "", "true"}, {"waiting", "", "true"}, {"shown", "thanks", "true"},
                {"shown", "gallery", "false"}, {"linked", "", "false"}};
        for (String[] each : cases) {
            // ideal is built from the intent a gallery click on proposes starts, so it gets what
            // rocky sends.
            rocky gallery = Screens.launch();
            gallery.findViewById(R.id.proposes).performClick();
            ActivityController<ideal> controller = Robolectric.buildActivity(ideal.class, shadowOf(gallery).getNextStartedActivity()).setup();
            // demanding and adKey are set after setup, so only the resume reads them.
            prefs().edit().putString("demanding", each[0]).commit();
            AdManager.adKey = each[1];
            controller.pause().resume();
            idle();
            assertEquals(each[0] + " after " + each[1], Boolean.parseBoolean(each[2]), !controller.get().isFinishing());
        }
    }
}
