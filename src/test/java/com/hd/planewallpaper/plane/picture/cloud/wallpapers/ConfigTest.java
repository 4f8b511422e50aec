/*
 * Checks how launching rocky picks the config. Online with the Play Services package installed,
 * the remote root's count decides between the config stored under emule and the fetched one;
 * offline or without that package, only the stored count decides. Tests publish a ConfigRoot to
 * CONFIG_PATH, read it back with a single-value listener, and check the prefs flags keyur and
 * saakaar and the day's show counters. Screens.reset runs before each test.
 */
package com.hd.planewallpaper.plane.picture.cloud.wallpapers;

import static com.hd.planewallpaper.plane.picture.cloud.wallpapers.Screens.CONFIG_PATH;
import static com.hd.planewallpaper.plane.picture.cloud.wallpapers.Screens.config;
import static com.hd.planewallpaper.plane.picture.cloud.wallpapers.Screens.idle;
import static com.hd.planewallpaper.plane.picture.cloud.wallpapers.Screens.launch;
import static com.hd.planewallpaper.plane.picture.cloud.wallpapers.Screens.prefs;
import static com.hd.planewallpaper.plane.picture.cloud.wallpapers.Screens.store;
import static com.hd.planewallpaper.plane.picture.cloud.wallpapers.Screens.today;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
    /**
     * No wait, startFrom 0 and frequency 1, so this slot shows on the first launch.
     */
    private static final String AD = "5,0,5,0,1,101,admob,ca-app-pub-1";

    @Before
    public void setUp() throws Exception {
        Screens.reset();
    }

    /**
     * Registers the com.google.android.gms package so launch takes the path that reads the remote
     * config; the offline test shows that without it only the stored count decides, even online.
     */
    private static void installPlayServices() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static void publish(long count, Config config) {
        ConfigRoot root = new ConfigRoot();
        root.those = count;
        root.covington = config;
        FirebaseDatabase.getInstance().getReference(CONFIG_PATH).setValue(root);
    }

    /**
     * idle runs the main looper so the single-value listener fires before read[0] is returned;
     * without it the result would still be null.
     */
    private static ConfigRoot remote() {
        final ConfigRoot[] read = new ConfigRoot[1];
        FirebaseDatabase.getInstance().getReference(CONFIG_PATH).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                read[0] = dataSnapshot.getValue(ConfigRoot.class);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        idle();
        return read[0];
    }

    private static Config stored() {
        return new Gson().fromJson(prefs().getString("emule", ""), Config.class);
    }

    /**
     * indrakanta debug tells the stored config apart from the release value the defaults carry.
     */
    private static Config debug() {
        Config config = config();
        config.indrakanta = "debug";
        return config;
    }

    @Test
    public void onlineWithoutRemoteConfigPublishesTheDefaultsAndAppliesTheStoredOne() {
        installPlayServices();
        store(debug(), 100);

        launch();

        // With no remote root, launch publishes count 100 and the release defaults with originals
        // 3, while the stored debug config stays and keyur is set.
        ConfigRoot published = remote();
        assertEquals(100, published.those);
        assertEquals("release", published.covington.indrakanta);
        assertEquals(3, published.covington.originals);
        assertEquals("debug", stored().indrakanta);
        assertTrue(prefs().getBoolean("keyur", false));
    }

    @Test
    public void onlineRemoteCountDecidesBetweenStoredAndFetchedConfig() {
        installPlayServices();
        // Equal counts, 100 remote and 100 stored, keep the stored config.
        publish(100, config());
        store(debug(), 100);
        launch();
        assertEquals("equal counts keep the stored config", "debug", stored().indrakanta);
        assertTrue(prefs().getBoolean("keyur", false));

        // A remote count of 999 also keeps a stored config whose count is 100.
        publish(999, config());
        launch();
        assertEquals("999 keeps a stored config at the threshold", "debug", stored().indrakanta);
        assertTrue(prefs().getBoolean("keyur", false));

        // Any other count, such as 7, replaces the stored config with the fetched one, stores 7
        // under lust and clears keyur.
        publish(7, config());
        launch();
        assertEquals("another count fetches the remote config", "release", stored().indrakanta);
        assertEquals(7, prefs().getLong("lust", 0));
        assertFalse(prefs().getBoolean("keyur", true));
    }

    @Test
    public void offlineOrWithoutPlayServicesTheStoredConfigAppliesFromTheThreshold() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the stored count alone decides: 100 sets keyur and 50 clears it.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        store(debug(), 100);
        launch();
        assertTrue(prefs().getBoolean("keyur", false));

        store(debug(), 50);
        launch();
        assertFalse(prefs().getBoolean("keyur", true));

        // Back online but without the Play Services package, a stored count of 100 still sets
        // keyur.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        store(debug(), 100);
        launch();
        assertTrue(prefs().getBoolean("keyur", false));
    }

    @Test
    public void drawAboveBrokerTurnsAdsOffAndTheDebugMarkerSkipsTheSlots() {
        Config config = config();
        // With broker 0, saakaar ends false and the launch slot shows nothing.
        config.broker = 0;
        config.siraj21 = AD;
        store(config, 100);
        launch();
        assertFalse(prefs().getBoolean("saakaar", true));
        assertEquals(0, today("turbine", "launch"));

        // The debug marker keeps saakaar and keyur set, yet the launch slot still shows nothing.
        config = debug();
        config.siraj21 = AD;
        store(config, 100);
        launch();
        assertTrue(prefs().getBoolean("saakaar", false));
        assertTrue(prefs().getBoolean("keyur", false));
        assertEquals(0, today("turbine", "launch"));
    }

    @Test
    public void slotsLoadTheLaunchAdAndPreloadTheGalleryAdWithinTheirLimits() {
        Config config = config();
        config.siraj21 = AD;
        config.siraj22 = AD;
        store(config, 100);
        rocky activity = launch();
        // With both slots set, launch shows once, the gallery ad is preloaded and loadKey names
        // gallery.
        assertEquals(1, today("turbine", "launch"));
        assertTrue(AdManager.isAdReady(activity));
        assertEquals("gallery", AdManager.loadKey);

        // maxShows 1 with one show already counted today keeps the count at 1 on the next launch.
        config.siraj21 = "1,0,5,0,1,101,admob,ca-app-pub-1";
        store(config, 100);
        launch();
        assertEquals("a slot's maxShows caps the day's shows", 1, today("turbine", "launch"));
    }
}
