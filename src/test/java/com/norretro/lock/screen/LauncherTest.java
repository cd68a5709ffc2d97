/*
 * Resolves each launcher activity declared for the package and starts it with that launch intent.
 * It checks that none finishes itself during setup. It also checks that the launcher entries are
 * exactly the settings screen and the wallpaper picker.
 */
package com.norretro.lock.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherIntentOpensSettingsAndWallpaperPicker() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.norretro.lock.screen");
        List<String> names = new ArrayList<>();
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0)) {
            String name = info.activityInfo.name;
            names.add(name);
            Intent start = new Intent(launcher).setClassName(info.activityInfo.packageName, name);
            // The activity is built by reflection from the resolved name; asSubclass throws
            // ClassCastException if an entry is not an Activity.
            Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, start).setup().get();
            assertFalse(activity.isFinishing());
        }
        // Sorting makes the check independent of resolution order; the expected list is already in
        // alphabetical order.
        names.sort(null);
        assertEquals(Arrays.asList(SettingsActivity.class.getName(), WallPaperListViewSelection.class.getName()), names);
    }
}
