/*
 * Runs the lock screen itself: a full-screen window over the chosen wallpaper, holding a two-page
 * pager where page 1 shows the clock and page 0 unlocks. Reaching page 0 plays the unlock sound
 * unless it is turned off, then finishes the activity. Wallpaper and sound choices come from the
 * app's private preferences, which the settings and wallpaper screens write. While it is shown,
 * the activity works to stay in front: Back does nothing, and leaving or pausing moves its task
 * back to the front and closes system dialogs.
 */
package com.norretro.lock.screen;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.transition.Explode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class LockScreen extends AppCompatActivity {
    FragmentPagerAdapter adapter;
    ViewPager viewPager;
    RelativeLayout layout;
    HomeKeyLocker keyLocker;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    MediaPlayer mp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features are requested before super.onCreate and setContentView, since features
        // cannot be requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 526303);
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        // Hides both the status bar and the navigation bar for the lock screen.
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_screen);
        sharedPreferences = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // A missing wallpaper key reads as 0; the stored index is mapped to a drawable, so a
        // stored 3 gives wallpaper04.
        int id = getWallpaperID(sharedPreferences.getInt(getString(R.string.wallpaper_ID), 0));
        layout = findViewById(R.id.lockscreenBG);
        layout.setBackgroundResource(id);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setExitTransition(new Explode());
        }
        // The player is created once here and released in onDestroy.
        mp = MediaPlayer.create(this, R.raw.unlock_sound);
        keyLocker = new HomeKeyLocker();
        keyLocker.lock(this);
        viewPager = findViewById(R.id.viewPager);
        adapter = new LockScreenPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Opens on the clock page, so the user has to move back to page 0 to unlock.
        viewPager.setCurrentItem(1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only page 0 unlocks. A sound_state of 0, which is also the default when nothing
                // is stored, plays the sound, and 1 keeps it silent. finish() follows start() at
                // once, so the sound may still be playing as the activity closes, which onDestroy
                // handles by deferring release.
                if (position == 0) {
                    int sound_state = sharedPreferences.getInt(getString(R.string.sound_state), 0);
                    if (sound_state == 0) {
                        mp.start();
                    }
                    finish();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    /**
     * Maps stored indexes 0 to 8 onto wallpaper01 to wallpaper09, and any other value, including
     * negatives, falls back to wallpaper01; the parameter is reused to hold the resource id.
     */
    private int getWallpaperID(int id) {
        switch (id) {
            case 0:
                id = R.drawable.wallpaper01;
                break;
            case 1:
                id = R.drawable.wallpaper02;
                break;
            case 2:
                id = R.drawable.wallpaper03;
                break;
            case 3:
                id = R.drawable.wallpaper04;
                break;
            case 4:
                id = R.drawable.wallpaper05;
                break;
            case 5:
                id = R.drawable.wallpaper06;
                break;
            case 6:
                id = R.drawable.wallpaper07;
                break;
            case 7:
                id = R.drawable.wallpaper08;
                break;
            case 8:
                id = R.drawable.wallpaper09;
                break;
            default:
                id = R.drawable.wallpaper01;
                break;
        }
        return id;
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);

        activityManager.moveTaskToFront(getTaskId(), 0);
        Intent closeDialog = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        sendBroadcast(closeDialog);
    }

    @Override
    protected void onPause() {
        // Repeats the same steps on every pause, so an interruption pulls the lock screen back in
        // front.
        super.onPause();
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);

        activityManager.moveTaskToFront(getTaskId(), 0);
        Intent closeDialog = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        sendBroadcast(closeDialog);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player now, or once the unlock sound that is still playing completes.
        if (mp != null && mp.isPlaying()) {
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.release();
                }
            });
        } else if (mp != null) {
            mp.release();
        }
    }


    @Override
    public void onBackPressed() {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true, meaning handled, only for KEYCODE_HOME; for other keys it reports them as
        // unhandled.
        return (keyCode == KeyEvent.KEYCODE_HOME);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The whole condition is true only for KEYCODE_HOME, which is then reported as consumed;
        // super is never called, so no key event is passed on to the window's views.
        return event.getKeyCode() != KeyEvent.KEYCODE_POWER
                && event.getKeyCode() != KeyEvent.KEYCODE_VOLUME_DOWN
                && event.getKeyCode() != KeyEvent.KEYCODE_POWER
                && event.getKeyCode() == KeyEvent.KEYCODE_HOME;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.d("Focus debug", "Focus changed !");
        // When focus is lost, for example when the notification shade is pulled down, a
        // close-dialogs broadcast asks it to close again.
        if (!hasFocus) {

            Log.d("Focus debug", "Lost focus !");
            Intent closeDialog = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            sendBroadcast(closeDialog);


        }
    }


    /**
     * Supplies the two pages: position 0 gives the unlock page and position 1 the clock page.
     * getCount is 2, so getItem is only asked for those positions; FragmentPagerAdapter keeps
     * created fragments, so each position is normally built once.
     */
    private class LockScreenPagerAdapter extends FragmentPagerAdapter {
        public LockScreenPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new LockScreenUnlock();
                    break;
                case 1:
                    fragment = new LockSCreenMainActivity();
                    break;
            }

            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
