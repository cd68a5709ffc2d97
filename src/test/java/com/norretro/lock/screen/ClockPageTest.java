/*
 * Robolectric tests for the clock page of LockScreen. They cover the battery level text, the time,
 * weekday and date texts, the shimmering hint, and the refresh on a time-tick broadcast. Expected
 * texts come from DateFormat patterns applied here, not from the activity.
 */
package com.norretro.lock.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.format.DateFormat;
import android.widget.TextView;

import com.romainpiel.shimmer.ShimmerTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClockPageTest {

    /**
     * Builds the expected texts in the order time, weekday, date. For 21:05 the time reads "09 :
     * 05", since hh is the zero-padded 12-hour field.
     */
    private static List<String> clock(Date when) {
        return Arrays.asList(DateFormat.format("hh : mm", when).toString(),
                DateFormat.format("EEEE", when).toString(), DateFormat.format("MMMM dd", when).toString());
    }

    /**
     * Reads the three TextViews in the same order as clock, so the two lists compare element by
     * element.
     */
    private static List<String> shown(Activity lock) {
        return Arrays.asList(((TextView) lock.findViewById(R.id.timeText)).getText().toString(),
                ((TextView) lock.findViewById(R.id.dayText)).getText().toString(),
                ((TextView) lock.findViewById(R.id.dateText)).getText().toString());
    }

    /** The clock as it read before or after the step, so a minute turning in between can't fail it. */
    private static void assertShowsNow(Date before, Activity lock) {
        List<String> shown = shown(lock);
        assertTrue(shown.toString(), shown.equals(clock(before)) || shown.equals(clock(new Date())));
    }

    @Test
    public void showsBatteryTimeWeekdayAndDateUnderAShimmeringHint() {
        // Robolectric stops an endless animation after one repeat: frames wait for the clock here,
        // so the shimmer is still running 100 ms in.
        ShadowChoreographer.setPaused(true);
        // The sticky broadcast goes out before the activity is built, so a receiver registered
        // during setup gets level 57 at once. The expected text is "57 %".
        RuntimeEnvironment.getApplication().sendStickyBroadcast(
                new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 57));
        Date before = new Date();
        Activity lock = Robolectric.buildActivity(LockScreen.class).setup().get();
        // Advances the paused main looper by 100 ms so the posted work and the shimmer start run
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("57 %", ((TextView) lock.findViewById(R.id.batteryText)).getText().toString());
        assertShowsNow(before, lock);
        assertTrue(((ShimmerTextView) lock.findViewById(R.id.shimmer_tv)).isShimmering());
    }

    @Test
    public void timeTickRefreshesTheClock() {
        Activity lock = Robolectric.buildActivity(LockScreen.class).setup().get();
        // Blanks the texts first, so the check can pass only if the tick rewrote them.
        for (int id : new int[]{R.id.timeText, R.id.dayText, R.id.dateText}) {
            ((TextView) lock.findViewById(id)).setText("");
        }
        Date before = new Date();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // Broadcasts are delivered on the main looper, which must be idled before the texts are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertShowsNow(before, lock);
    }
}
