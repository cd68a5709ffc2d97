/*
 * Starts the lock screen when the screen turns off or the device finishes booting, unless locking
 * is switched off. lock_state is read from the app's private preferences on every broadcast: 1
 * means off, and any other value, including the default 0 for a missing key, means on. When
 * locking is off, the receiver only shows a toast.
 */
package com.norretro.lock.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

public class ScreenBroadcastReciever extends BroadcastReceiver {
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    @Override
    public void onReceive(Context context, Intent intent) {
        sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Read on each broadcast, so a change committed by the settings switch applies to the next
        // screen-off.
        int state = sharedPreferences.getInt(context.getString(R.string.lock_state), 0);
        Log.e("Lock Value", "" + state);
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            if (state != 1) {
                Intent localIntent = new Intent(context, LockScreen.class);
                // A receiver's context is not an activity, so NEW_TASK is needed to start one from
                // here; EXCLUDE_FROM_RECENTS keeps the lock screen out of the recents list.
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                localIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                localIntent.addFlags(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);
                context.startActivity(localIntent);
            } else {
                Toast.makeText(context, "Screen Lock is OFF", Toast.LENGTH_LONG).show();
            }
        } else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            if (state != 1) {
                Intent localIntent = new Intent(context, LockScreen.class);
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                localIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                localIntent.addFlags(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);
                context.startActivity(localIntent);
            } else {
                Toast.makeText(context, "Screen Lock is OFF", Toast.LENGTH_LONG).show();
            }
        }
    }
}
