/*
 * Drives the ad flow under Robolectric. Each test stores a Config through Screens, launches rocky
 * or the thank-you screens, and reads the day's counters through today. As these tests use them,
 * turbine counts shows and thighs counts clicks and finished Unity ads, per ad key and under all.
 * siraj21 feeds the launch ad and siraj22 the gallery preload. A nonzero wait sends a show through
 * mcsg with request code 4242. AdManager holds static fields that the tests read, so Screens.reset
 * runs before every test, and counters add up across the launches within one test.
 */
package com.hd.planewallpaper.plane.picture.cloud.wallpapers;

import static com.hd.planewallpaper.plane.picture.cloud.wallpapers.Screens.config;
import static com.hd.planewallpaper.plane.picture.cloud.wallpapers.Screens.idle;
import static com.hd.planewallpaper.plane.picture.cloud.wallpapers.Screens.launch;
import static com.hd.planewallpaper.plane.picture.cloud.wallpapers.Screens.next;
import static com.hd.planewallpaper.plane.picture.cloud.wallpapers.Screens.prefs;
import static com.hd.planewallpaper.plane.picture.cloud.wallpapers.Screens.store;
import static com.hd.planewallpaper.plane.picture.cloud.wallpapers.Screens.thanks;
import static com.hd.planewallpaper.plane.picture.cloud.wallpapers.Screens.today;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void setUp() throws Exception {
        Screens.reset();
    }

    /**
     * Builds an eight-field slot with maxShows 5, maxClicks 5, startFrom 0, frequency 1 and
     * limitShows 101, so the first launch already shows; only the wait, network and id vary.
     */
    private static String slot(long wait, String network, String id) {
        return "5," + wait + ",5,0,1,101," + network + "," + id;
    }

    /**
     * Stores the config with count 100, which ConfigTest shows makes the stored config apply, then
     * runs setup and idles the main looper so the launch load and the gallery preload finish
     * before any assertion.
     */
    private static ActivityController<rocky> open(String slot21, String slot22) {
        Config config = config();
        config.siraj21 = slot21;
        config.siraj22 = slot22;
        store(config, 100);
        ActivityController<rocky> controller = Robolectric.buildActivity(rocky.class).setup();
        idle();
        return controller;
    }

    private static rocky launchWith(String slot21, String slot22) {
        return open(slot21, slot22).get();
    }

    /**
     * Each getView call on the gallery adapter stands for one viewed picture, which is what the
     * gallery ad counts toward.
     */
    private static void bind(rocky activity, int views) {
        Gallery gallery = activity.findViewById(R.id.guitars);
        for (int i = 0; i < views; i++) {
            gallery.getAdapter().getView(0, null, gallery);
        }
    }

    @Test
    public void loadAdShowsOnLoadForEachNetwork() {
        // Each pass launches a fresh rocky with one network, and the counters accumulate, so pass
        // i expects i shows under launch and i under all.
        String[][] networks = {{"admob", "ca-app-pub-1"}, {"facebook", "placement-1"}, {"unity", "game-1#video"}};
        for (int i = 0; i < networks.length; i++) {
            launchWith(slot(0, networks[i][0], networks[i][1]), "");
            assertEquals(networks[i][0], i + 1, today("turbine", "launch"));
            assertEquals(i + 1, today("turbine", "all"));
            assertEquals("shown", prefs().getString("demanding", ""));
        }
        // Only the Unity pass adds a finish under thighs; the AdMob and Facebook shows add no
        // click here.
        assertEquals("the Unity ad finished", 1, today("thighs", "launch"));

        // The same Unity placement, already ready from the last pass, shows at once and lifts the
        // count to 4.
        rocky activity = launchWith(slot(0, "unity", "game-1#video"), "");
        assertEquals("a placement that is already ready shows at once", 4, today("turbine", "launch"));

        // Without the part before # there is no game id, so nothing shows and the count stays at
        // 4.
        launchWith(slot(0, "unity", "video"), "");
        assertEquals("a Unity id without its game id shows nothing", 4, today("turbine", "launch"));

        // isAdReady is asked before idle lets the ready callback run; after idling the placement
        // still shows once under late, so the early check did not drop it.
        AdManager.loadAd("game-3#late", activity, 0L, "late");
        assertFalse(AdManager.isAdReady(activity));
        idle();
        assertEquals("a readiness check before the ready callback keeps the placement", 1, today("turbine", "late"));
    }

    @Test
    public void aWaitShowsMcsgFirstAndOnlyItsOkShowsTheAd() {
        // A 1500 ms wait leaves demanding at waiting and starts mcsg for a result with code 4242,
        // instead of showing the ad.
        rocky activity = launchWith(slot(1500, "admob", "ca-app-pub-1"), "");
        assertEquals("waiting", prefs().getString("demanding", ""));
        ShadowActivity.IntentForResult wait = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(4242, wait.requestCode);
        // mcsg is built from the intent rocky started, so its medicine text and industries delay
        // are the ones rocky sent.
        mcsg screen = Robolectric.buildActivity(mcsg.class, wait.intent).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        assertEquals("Loading ad...", ((TextView) content.getChildAt(0)).getText().toString());
        // Advancing the main looper by the whole 1500 ms runs mcsg's delayed finish with
        // RESULT_OK; passing that result back to rocky shows the ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        shadowOf(activity).receiveResult(wait.intent, Activity.RESULT_OK, null);
        assertEquals("shown", prefs().getString("demanding", ""));

        activity = launchWith(slot(1500, "admob", "ca-app-pub-1"), "");
        wait = shadowOf(activity).getNextStartedActivityForResult();
        screen = Robolectric.buildActivity(mcsg.class, wait.intent).setup().get();
        // Back finishes mcsg before the delay runs, so the result stays RESULT_CANCELED and rocky
        // stays waiting without an ad.
        screen.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        shadowOf(activity).receiveResult(wait.intent, Activity.RESULT_CANCELED, null);
        assertEquals("waiting", prefs().getString("demanding", ""));
    }

    @Test
    public void thePreloadedAdIsReadyOnlyForItsScreenAndShowsAfterTheGalleryViews() {
        // Only siraj22 is set, so launch shows nothing and the gallery ad is preloaded.
        ActivityController<rocky> controller = open("", slot(0, "admob", "ca-app-pub-2"));
        rocky activity = controller.get();
        assertTrue(AdManager.isAdReady(activity));
        // Readiness belongs to the activity that preloaded; a hariraj instance sees no ad.
        assertFalse(AdManager.isAdReady(Robolectric.buildActivity(hariraj.class).get()));

        // scrollCount already holds the views bound during launch, so this brings the total to 10
        // + 5, the duplex + 5 the message names; the next view is the first that shows.
        bind(activity, 10 + 5 - activity.scrollCount);
        assertEquals("no ad before duplex + 5 views", 0, today("turbine", "gallery"));
        bind(activity, 1);
        assertEquals(1, today("turbine", "gallery"));
        assertFalse("the shown ad is used up", AdManager.isAdReady(activity));

        // Pause and resume load a new gallery ad, since showing used up the first one.
        controller.pause().resume();
        idle();
        assertTrue("coming back preloads again", AdManager.isAdReady(activity));
        // After a show, 20 more views pass without an ad and the 21st shows, which is the gap the
        // message credits to flag.
        bind(activity, 20);
        assertEquals("no ad before flag views", 1, today("turbine", "gallery"));
        bind(activity, 1);
        assertEquals(2, today("turbine", "gallery"));
    }

    @Test
    public void showAdAfterAWaitShowsThePreloadedAdOnOk() {
        // Sixteen views reach the gallery ad; with a 1000 ms wait it first goes through mcsg,
        // while the gallery show count already rises when the wait starts.
        rocky activity = launchWith("", slot(1000, "facebook", "placement-2"));
        bind(activity, 16);
        assertEquals(1, today("turbine", "gallery"));
        ShadowActivity.IntentForResult wait = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1000L, wait.intent.getLongExtra("industries", 0));
        // Only the RESULT_OK result shows the preloaded ad, marks demanding shown and leaves no ad
        // ready.
        shadowOf(activity).receiveResult(wait.intent, Activity.RESULT_OK, null);
        assertEquals("shown", prefs().getString("demanding", ""));
        assertFalse(AdManager.isAdReady(activity));
    }

    @Test
    public void clicksAndFinishedUnityAdsAreCountedButNotSkippedOnes() {
        // Both slots use AdMob; their listeners are reached by reflection, and onAdLeftApplication
        // counts one click under launch and one under gallery, both also under all.
        launchWith(slot(0, "admob", "ca-app-pub-1"), slot(0, "admob", "ca-app-pub-2"));
        ReflectionHelpers.<AdListener>getField(ReflectionHelpers.getStaticField(AdManager.class, "adMobAd"), "listener").onAdLeftApplication();
        ReflectionHelpers.<AdListener>getField(AdManager.adMobInterstitial, "listener").onAdLeftApplication();
        assertEquals(1, today("thighs", "launch"));
        assertEquals(1, today("thighs", "gallery"));
        assertEquals(2, today("thighs", "all"));

        launchWith("", slot(0, "facebook", "placement-2"));
        // The preloaded Facebook ad sits in facebookInterstitialAlt; a click on it adds a second
        // gallery click.
        com.facebook.ads.InterstitialAd preloaded = ReflectionHelpers.getStaticField(AdManager.class, "facebookInterstitialAlt");
        ReflectionHelpers.<com.facebook.ads.InterstitialAdListener>getField(preloaded, "listener").onAdClicked(preloaded);
        assertEquals(2, today("thighs", "gallery"));

        // Launching with a Unity slot finishes its ad once as completed, taking launch to 2.
        launchWith(slot(0, "unity", "game-1#video"), "");
        assertEquals("completed", 2, today("thighs", "launch"));
        // Further finish states go to the first registered Unity listener: SKIPPED adds nothing
        // and ERROR adds one, giving launch 3 and all 5 (two AdMob clicks, one Facebook click, two
        // Unity finishes).
        IUnityAdsListener listener = ReflectionHelpers.<List<IUnityAdsListener>>getStaticField(UnityAds.class, "listeners").get(0);
        listener.onUnityAdsFinish("video", UnityAds.FinishState.SKIPPED);
        assertEquals("skipped", 2, today("thighs", "launch"));
        listener.onUnityAdsFinish("video", UnityAds.FinishState.ERROR);
        assertEquals("error", 3, today("thighs", "launch"));
        assertEquals(5, today("thighs", "all"));

        // The gallery's Unity preload under pre finishes once shown after 16 views and counts
        // under gallery, not launch; the newest listener's ERROR for pre adds one more.
        bind(launchWith("", slot(0, "unity", "game-2#pre")), 16);
        assertEquals("a finished Unity preload counts for its own key", 3, today("thighs", "gallery"));
        List<IUnityAdsListener> listeners = ReflectionHelpers.getStaticField(UnityAds.class, "listeners");
        listeners.get(listeners.size() - 1).onUnityAdsFinish("pre", UnityAds.FinishState.ERROR);
        assertEquals(4, today("thighs", "gallery"));
    }

    @Test
    public void shouldShowWaitsForStartFromThenEveryFrequencyCallUnderTheLimit() {
        // With startFrom 2, frequency 3 and limit 101 under key k, calls 1 and 2 are skipped, then
        // every third call shows: calls 3, 6 and 9.
        rocky activity = launch();
        StringBuilder shown = new StringBuilder();
        for (int call = 1; call <= 9; call++) {
            shown.append(AdManager.shouldShow(activity, "k", 2L, 3L, 101L) ? "y" : "n");
        }
        assertEquals("nnynnynny", shown.toString());

        // Storing 101 under knightsk matches limitShows 101, after which every further call
        // returns false.
        prefs().edit().putLong("knightsk", 101).commit();
        for (int call = 10; call <= 12; call++) {
            assertFalse(AdManager.shouldShow(activity, "k", 2L, 3L, 101L));
        }
    }

    @Test
    public void thankYouAndMoreAppsScreensLoadAndShowTheirSlots() {
        // siraj31 feeds the ad shown when ideal opens, under thanks, and siraj41 the one on
        // hariraj, under more_apps.
        Config config = config();
        config.siraj31 = slot(0, "admob", "ca-app-pub-3");
        config.siraj41 = slot(0, "facebook", "placement-4");
        store(config, 100);
        ideal thanks = thanks();
        assertEquals(1, today("turbine", "thanks"));
        assertEquals("thanks", AdManager.adKey);

        // With nothing rated the first button still leads to hariraj here, as next expects, and
        // opening it loads the more_apps slot.
        thanks.findViewById(R.id.leica).performClick();
        next(thanks, hariraj.class);
        assertEquals(1, today("turbine", "more_apps"));
    }

    @Test
    public void destroyReleasesTheLoadedAds() {
        // Destroying rocky releases its ads: the Facebook preload no longer reports a loaded ad,
        // and the AdMob interstitial field is cleared.
        ActivityController<rocky> controller = open("", slot(0, "facebook", "placement-2"));
        com.facebook.ads.InterstitialAd preloaded = ReflectionHelpers.getStaticField(AdManager.class, "facebookInterstitialAlt");
        assertTrue(preloaded.isAdLoaded());
        controller.pause().stop().destroy();
        assertFalse(preloaded.isAdLoaded());

        controller = open("", slot(0, "admob", "ca-app-pub-2"));
        controller.pause().stop().destroy();
        assertNull(AdManager.adMobInterstitial);
    }
}
