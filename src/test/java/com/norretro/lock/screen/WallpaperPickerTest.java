/*
 * Opens the wallpaper picker and checks that its list adapter shows the nine drawables in order.
 * It then taps one row. It checks that the picker closes with a toast and that a newly built
 * LockScreen uses the chosen wallpaper as its background.
 */
package com.norretro.lock.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperPickerTest {

    @Test
    public void listsTheNineWallpapersAndTappingOneSetsTheLockScreenBackground() {
        WallPaperListViewSelection picker = Robolectric.buildActivity(WallPaperListViewSelection.class).setup().get();
        ListView list = picker.findViewById(R.id.imageList);
        ListAdapter adapter = list.getAdapter();
        int[] expected = {R.drawable.wallpaper01, R.drawable.wallpaper02, R.drawable.wallpaper03,
                R.drawable.wallpaper04, R.drawable.wallpaper05, R.drawable.wallpaper06,
                R.drawable.wallpaper07, R.drawable.wallpaper08, R.drawable.wallpaper09};
        assertEquals(expected.length, adapter.getCount());
        for (int i = 0; i < expected.length; i++) {
            // Passing null as convertView forces a new row each time, so each drawable is checked
            // on its own view.
            ImageView row = (ImageView) adapter.getView(i, null, list);
            assertEquals(expected[i], shadowOf(row.getDrawable()).getCreatedFromResId());
        }

        // Position 3 is the fourth row, so wallpaper04 is expected. The choice must outlive the
        // picker, because the LockScreen is built only after the picker finishes.
        shadowOf(list).performItemClick(3);
        assertTrue(picker.isFinishing());
        assertEquals("Wallpaper Selected", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.wallpaper04,
                LockScreenTest.background(Robolectric.buildActivity(LockScreen.class).setup().get()));
    }
}
