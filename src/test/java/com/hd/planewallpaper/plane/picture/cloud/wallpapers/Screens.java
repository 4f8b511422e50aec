package com.hd.planewallpaper.plane.picture.cloud.wallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.unity3d.ads.UnityAds;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;

/** Test helpers: the app's screens as the app opens them, and a clean slate between tests. */
final class Screens {
    static final String CONFIG_PATH = "wallpapers/config";

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("anton", Context.MODE_PRIVATE);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** AdManager, the ad stand-ins, the Firebase replacement and FileProvider's path cache keep state across tests in one JVM. */
    static void reset() throws Exception {
        for (Field field : AdManager.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                field.set(null, field.getType() == int.class ? (Object) 0 : field.getType() == boolean.class ? (Object) false : null);
            }
        }
        ReflectionHelpers.<Collection<?>>getStaticField(UnityAds.class, "listeners").clear();
        ReflectionHelpers.<Collection<?>>getStaticField(UnityAds.class, "ready").clear();
        FirebaseDatabase.getInstance().getReference(CONFIG_PATH).setValue(null);
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** The default config, as the settings give it; tests change it and store it. */
    static Config config() {
        Config config = new Config();
        config.broker = 100;
        config.duplex = 10;
        config.flag = 20;
        config.originals = 3;
        config.along = "buttons";
        config.ascii = "more";
        config.deserve = "developer?id=Placeholder";
        config.indrakanta = "release";
        return config;
    }

    /** Stores the config as the app does ("emule"), with its count "lust". */
    static void store(Config config, long count) {
        prefs().edit().putString("emule", new Gson().toJson(config)).putLong("lust", count).commit();
    }

    static rocky launch() {
        rocky activity = Robolectric.buildActivity(rocky.class).setup().get();
        idle();
        return activity;
    }

    /** Opens the screen that the activity started last, as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Sets a wallpaper from rocky, which opens ideal. */
    static ideal thanks() {
        rocky activity = launch();
        activity.findViewById(R.id.proposes).performClick();
        return next(activity, ideal.class);
    }

    /** Lets the store app resolve a link. */
    static void installStore(String link) {
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "StoreActivity";
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), store);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static long today(String counter, String key) {
        return prefs().getLong(counter + new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "") + key, 0L);
    }
}
