package com.norretro.lock.screen;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Registers ScreenBroadcastReciever for screen off whenever the app's process starts. Android
 * delivers ACTION_SCREEN_OFF only to receivers registered at run time.
 */
public class LockScreenApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(new ScreenBroadcastReciever(), new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }
}
