/*
 * Drives the main wallpaper screen, rocky, under Robolectric and checks what its launch, gallery,
 * set, save and share actions leave behind: stored preferences, the wallpaper manager's bitmap,
 * files on disk, media-store inserts and started intents. Each test launches the screen through
 * Screens.launch, which builds the activity and drains the main looper so that queued callbacks
 * have run before anything is asserted. Follow-on screens are built with Screens.next from the
 * intent the activity started last. setUp resets shared static state first, so the tests pass in
 * any order.
 */
package com.hd.planewallpaper.plane.picture.cloud.wallpapers;

import static com.hd.planewallpaper.plane.picture.cloud.wallpapers.Screens.idle;
import static com.hd.planewallpaper.plane.picture.cloud.wallpapers.Screens.launch;
import static com.hd.planewallpaper.plane.picture.cloud.wallpapers.Screens.next;
import static com.hd.planewallpaper.plane.picture.cloud.wallpapers.Screens.prefs;
import static com.hd.planewallpaper.plane.picture.cloud.wallpapers.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class RockyTest {

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        // With an inline executor, the background half of any AsyncTask runs on the calling thread
        // as soon as it is executed. Its result is still delivered through the main looper, which
        // is why the tests drain the looper after acting.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void launchLoadsSettingsStoresDefaultConfigAndFillsGallery() {
        rocky activity = launch();

        assertEquals("admob", prefs().getString("last", null));
        assertEquals("facebook", prefs().getString("psychic", null));
        assertEquals("unity", prefs().getString("bidders", null));
        assertEquals("100", prefs().getString("andy", null));
        assertEquals("ad belongs to another screen", prefs().getString("contain", null));
        // Gson turns an empty string into null. If "emule" were never written, the failure would
        // be a NullPointerException on the next line rather than an assertion failure.
        Config config = new Gson().fromJson(prefs().getString("emule", ""), Config.class);
        assertEquals(100, config.broker);
        assertEquals(10, config.duplex);
        assertEquals(20, config.flag);
        assertEquals(3, config.originals);
        assertEquals("buttons", config.along);
        assertEquals("more", config.ascii);
        assertEquals("developer?id=Placeholder", config.deserve);
        assertEquals("release", config.indrakanta);
        // Screens.config never sets siraj21, yet the stored default carries it as an empty string
        // rather than leaving it absent.
        assertEquals("", config.siraj21);
        assertEquals(100, prefs().getLong("lust", 0));
        Gallery gallery = activity.findViewById(R.id.guitars);
        // There is one gallery item per entry of the rosa string array, so adding a wallpaper to
        // that array changes this expected count.
        assertEquals(activity.getResources().getStringArray(R.array.rosa).length, gallery.getCount());
    }

    @Test
    public void selectingAWallpaperShowsItsFullSizeImage() {
        rocky activity = launch();
        ImageView preview = activity.findViewById(R.id.dharmveer);
        // The bitmap is captured before the selection changes, so the comparison below can tell
        // that a new bitmap object replaced it.
        Bitmap first = ((BitmapDrawable) preview.getDrawable()).getBitmap();

        ((Gallery) activity.findViewById(R.id.guitars)).setSelection(2);
        // Draining the looper lets the update started by the selection reach the preview before it
        // is read.
        idle();

        Bitmap third = ((BitmapDrawable) preview.getDrawable()).getBitmap();
        // assertNotSame checks object identity, not pixel equality, so reusing and redrawing the
        // old bitmap would fail here.
        assertNotSame(first, third);
        // The pixel is compared as a packed ARGB int, and 0xFF in the top byte means fully opaque.
        assertEquals(0xFF222266, third.getPixel(0, 0));
        assertEquals(160, third.getHeight());
    }

    @Test
    public void setWallpaperAppliesItAndOpensTheThankYouScreen() {
        rocky activity = launch();

        activity.findViewById(R.id.proposes).performClick();

        // The shadow keeps whatever bitmap was last set for the system flag, so a non-null value
        // shows the click reached WallpaperManager.
        assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // A single click must raise each of these two counters from 0 to exactly 1.
        assertEquals(1, prefs().getLong("necessity", 0));
        assertEquals(1, prefs().getLong("haven", 0));
        ideal thanks = next(activity, ideal.class);
        assertEquals("Wallpaper set. Thank you!", text(thanks, R.id.omissions));
    }

    @Test
    public void saveCopiesTheWallpaperToDownloadsAndRegistersIt() {
        // The permission is granted before launch so that the click saves straight away instead of
        // asking for permission first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        rocky activity = launch();

        activity.findViewById(R.id.department).performClick();

        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "wallpaper_wall_sky.png");
        assertTrue(saved.length() > 0);
        // The first recorded insert is taken, so this relies on the save being the first
        // content-resolver insert since launch.
        ShadowContentResolver.InsertStatement insert = shadowOf(activity.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertEquals(saved.getAbsolutePath(), insert.getContentValues().getAsString(MediaStore.Images.Media.DATA));
        assertEquals("image/*", insert.getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));
        // DATE_TAKEN depends on the clock, so only its presence is checked.
        assertNotNull(insert.getContentValues().getAsLong(MediaStore.Images.Media.DATE_TAKEN));
        assertEquals(1, prefs().getLong("facilitate", 0));
        assertEquals(1, prefs().getLong("textured", 0));
        ideal thanks = next(activity, ideal.class);
        assertEquals("Saved to Downloads: wallpaper_wall_sky.png", text(thanks, R.id.omissions));

        long size = saved.length();
        activity.findViewById(R.id.department).performClick();
        // A second save of the same wallpaper writes to the same name and keeps the same length,
        // which shows the file is overwritten rather than appended to or duplicated.
        assertEquals("a second save replaces the file", size, saved.length());
    }

    @Test
    public void withoutPermissionSaveAndShareAskAndRunOnlyWhenGranted() {
        rocky activity = launch();
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "wallpaper_wall_sky.png");
        String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

        activity.findViewById(R.id.department).performClick();
        // Without a grant, the click only requests WRITE_EXTERNAL_STORAGE, and this reads back
        // what was asked.
        assertEquals(asked[0], shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Results are fed in by hand, so the shadow's granted set never changes. A denial must
        // leave no file and no count, while a later grant must run the save that was waiting.
        activity.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(saved.exists());
        assertEquals(0, prefs().getLong("facilitate", 0));
        activity.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(saved.exists());
        assertEquals(1, prefs().getLong("facilitate", 0));

        File shared = new File(activity.getCacheDir(), "images/image.png");
        // Share uses the same request code 0, yet only the share's cache file is checked after the
        // grant, so the activity must remember which action asked.
        activity.findViewById(R.id.fighting).performClick();
        activity.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(shared.exists());
        activity.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(shared.exists());
    }

    @Test
    public void shareSendsTheWallpaperThroughTheFileProvider() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        rocky activity = launch();

        activity.findViewById(R.id.fighting).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share wallpaper via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The content URI uses the package name as the FileProvider authority and names the file
        // through the "shared" path alias. The matching cache file is checked at the end of this
        // test.
        assertEquals("content://com.hd.planewallpaper.plane.picture.cloud.wallpapers/shared/image.png", uri.toString());
        assertEquals("image/png", send.getType());
        // Without the read-grant flag, the app picked in the chooser could not open the content
        // URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(new File(activity.getCacheDir(), "images/image.png").length() > 0);
    }
}
