/*
 * Launches rocky as a launcher would and drains the main looper. It then prints the gallery's item
 * count and selected position, followed by every visible TextView that has an id, for a quick look
 * at the screen from the console. It asserts nothing, so it passes whenever the launch does not
 * throw.
 */
package com.hd.planewallpaper.plane.picture.cloud.wallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a launcher does and prints its screen: `mvn -q test -Dtest=StartApp`.
 * Its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        rocky activity = Robolectric.buildActivity(rocky.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Gallery gallery = activity.findViewById(R.id.guitars);
        System.out.println("rocky: gallery of " + gallery.getCount() + " wallpapers, item "
                + gallery.getSelectedItemPosition() + " selected");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Views without an id are skipped because getResourceEntryName throws for NO_ID. Hidden
        // text is left out, but the walk still descends into every ViewGroup, hidden or not.
        if (view instanceof TextView && view.getId() != View.NO_ID && view.getVisibility() == View.VISIBLE) {
            System.out.println("  " + view.getResources().getResourceEntryName(view.getId()) + ": "
                    + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
