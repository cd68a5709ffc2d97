/*
 * Robolectric tests for SettingsActivity. The two switches mirror the stored lock and sound
 * states, and toggling them writes 1 for off and 0 for on. The lock switch also shows a toast, and
 * the rate button opens a store listing. The activity reads from the same preferences file that
 * LockScreenTest.store writes.
 */
package com.norretro.lock.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Opens the same preferences file the app uses, named by the app_name string.
     */
    private final SharedPreferences preferences =
            app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE);

    private static SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @Test
    public void switchesShowTheStoredStatesAndTheAdTimerShowsNothing() {
        SettingsActivity settings = open();
        // With nothing stored both switches start checked, so an absent value counts as on.
        assertTrue(((Switch) settings.findViewById(R.id.switche_screen_lock)).isChecked());
        assertTrue(((Switch) settings.findViewById(R.id.switche_sound)).isChecked());
        // Two seconds of main-looper time pass so any delayed work runs; neither a dialog nor a
        // started activity may result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(app).getNextStartedActivity());

        LockScreenTest.store(R.string.lock_state, 1);
        LockScreenTest.store(R.string.sound_state, 1);
        // Reopens so a new instance reads the values just stored; the first instance keeps its
        // earlier state.
        settings = open();
        assertFalse(((Switch) settings.findViewById(R.id.switche_screen_lock)).isChecked());
        assertFalse(((Switch) settings.findViewById(R.id.switche_sound)).isChecked());
    }

    @Test
    public void togglingTheSwitchesWritesTheStates() {
        SettingsActivity settings = open();
        Switch lock = settings.findViewById(R.id.switche_screen_lock);
        Switch sound = settings.findViewById(R.id.switche_sound);
        lock.toggle();
        // Each getInt default is the opposite of the expected value, so a check fails if nothing
        // was written.
        assertEquals(1, preferences.getInt(app.getString(R.string.lock_state), 0));
        assertEquals("Lock Screen is Deactivated", ShadowToast.getTextOfLatestToast());
        lock.toggle();
        assertEquals(0, preferences.getInt(app.getString(R.string.lock_state), 1));
        assertEquals("Lock Screen is Activated", ShadowToast.getTextOfLatestToast());
        // The sound switch is checked only for its stored value; no toast text is asserted for it.
        sound.toggle();
        assertEquals(1, preferences.getInt(app.getString(R.string.sound_state), 0));
        sound.toggle();
        assertEquals(0, preferences.getInt(app.getString(R.string.sound_state), 1));
    }

    @Test
    public void rateButtonOpensTheStoreListing() {
        open().findViewById(R.id.rate_app).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The listing URI carries the app's package name as the id query parameter.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.norretro.lock.screen"),
                started.getData());
    }
}
