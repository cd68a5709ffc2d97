package com.norretro.lock.screen;

import android.app.Activity;
import android.os.Build;

/**
 * Keeps the Home key from leaving the lock screen by pinning the activity's task (lock-task mode).
 */
public class HomeKeyLocker {

    public void lock(Activity activity) {
        // Lock-task mode exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            activity.startLockTask();
        }
    }
}
