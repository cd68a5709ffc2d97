/*
 * Robolectric tests of how LockScreen opens and unlocks. They cover the stored wallpaper index,
 * the pager's start page, full-screen and lock-task state, key handling, and the unlock sound
 * under the stored sound setting. store and background are also used by the other test classes.
 */
package com.norretro.lock.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private ShadowMediaPlayer sound;

    @Before
    public void registerSound() {
        // Registers a 300 ms duration with no preparation delay for the unlock sound's resource
        // URI. The create listener keeps the shadow of the player that LockScreen creates, so
        // tests can read its state.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.norretro.lock.screen/"
                + R.raw.unlock_sound), new ShadowMediaPlayer.MediaInfo(300, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sound = shadow);
    }

    /**
     * commit writes synchronously, so the value is stored before the next activity reads it. The
     * key is the string behind the given resource id, in the preferences file named by app_name.
     */
    static void store(int key, int value) {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
                .putInt(app.getString(key), value).commit();
    }

    /**
     * Gives the drawable resource id the background was created from, for comparing with
     * R.drawable ids.
     */
    static int background(LockScreen lock) {
        return shadowOf(lock.findViewById(R.id.lockscreenBG).getBackground()).getCreatedFromResId();
    }

    private static LockScreen open() {
        return Robolectric.buildActivity(LockScreen.class).setup().get();
    }

    @Test
    public void opensFullScreenOnClockPageWithStoredWallpaperAndLocksTask() {
        // Index 8 is the last of the nine wallpapers, so wallpaper09 is expected.
        store(R.string.wallpaper_ID, 8);
        LockScreen lock = open();
        assertEquals(R.drawable.wallpaper09, background(lock));
        // Page 1 is the clock; selecting page 0 unlocks.
        assertEquals(1, ((ViewPager) lock.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue((lock.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(ActivityManager.LOCK_TASK_MODE_LOCKED,
                app.getSystemService(ActivityManager.class).getLockTaskModeState());
    }

    @Test
    public void wallpaperIndexOutsideTheListFallsBackToTheFirst() {
        // 9 is one past the last index, and the expected fallback is wallpaper01.
        store(R.string.wallpaper_ID, 9);
        assertEquals(R.drawable.wallpaper01, background(open()));
    }

    @Test
    public void backAndOtherKeysDoNotDismissTheLock() {
        LockScreen lock = open();
        lock.onBackPressed();
        // Both the down and up events of each press are sent, so a handler acting on either one is
        // exercised.
        for (int key : new int[]{KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_HOME}) {
            lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        assertFalse(lock.isFinishing());
    }

    @Test
    public void swipingToPageZeroPlaysTheSoundAndUnlocks() {
        LockScreen lock = open();
        ((ViewPager) lock.findViewById(R.id.viewPager)).setCurrentItem(0);
        // No sound setting is stored here, and the player ends up STARTED.
        assertEquals(ShadowMediaPlayer.State.STARTED, sound.getState());
        assertTrue(lock.isFinishing());
    }

    @Test
    public void unlockWithSoundOffStaysSilent() {
        store(R.string.sound_state, 1);
        LockScreen lock = open();
        ((ViewPager) lock.findViewById(R.id.viewPager)).setCurrentItem(0);
        // With sound_state 1 the player is still created and prepared but never started, so it
        // stays PREPARED.
        assertEquals(ShadowMediaPlayer.State.PREPARED, sound.getState());
        assertTrue(lock.isFinishing());
    }
}
