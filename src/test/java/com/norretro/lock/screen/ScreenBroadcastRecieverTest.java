/*
 * Sends system broadcasts to the app under Robolectric and checks which activity, if any, gets
 * started. Screen off and boot start the lock screen. With the stored lock state 1, screen off
 * only shows a toast.
 */
package com.norretro.lock.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreenBroadcastRecieverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Idles the main looper so the broadcast is delivered first; returns null when no activity was
     * started.
     */
    private Intent startedBy(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void screenOffStartsTheLockScreen() {
        Intent started = startedBy(Intent.ACTION_SCREEN_OFF);
        assertEquals(LockScreen.class.getName(), started.getComponent().getClassName());
        // Starting an activity from a non-activity context such as a receiver needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void screenOffWithTheLockSwitchedOffOnlyToasts() {
        LockScreenTest.store(R.string.lock_state, 1);
        assertNull(startedBy(Intent.ACTION_SCREEN_OFF));
        assertEquals("Screen Lock is OFF", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bootCompletedStartsTheLockScreen() {
        assertEquals(LockScreen.class.getName(), startedBy(Intent.ACTION_BOOT_COMPLETED).getComponent().getClassName());
    }
}
