/*
 * Settings screen with two switches, one turning the lock screen on and off and one for the unlock
 * sound, plus a button that opens the app's store listing. It also loads a banner ad and an
 * interstitial, and shows the interstitial after two seconds if it has loaded by then. The
 * switches mirror integers in the same preferences file that LockScreen and
 * ScreenBroadcastReciever read, where 0 means on and 1 means off for both. Each toggle writes and
 * commits at once, so other screens read the new value on their next read.
 */
package com.norretro.lock.screen;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SettingsActivity extends AppCompatActivity {
    Button button;
    private InterstitialAd mInterstitialAd;
    private CountDownTimer mInterstitialTimer;
    Switch lockSwitch, soundSwitch;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        AdRequest adRequestInterstitial = new AdRequest.Builder()
                .addTestDevice("YOUR_DEVICE_HASH")
                .build();
        mInterstitialAd.loadAd(adRequestInterstitial);
        // Runs for 2000 ms with ticks every 1000 ms that do nothing; at the end the interstitial
        // is shown only if loading has finished, and there is no later retry here.
        mInterstitialTimer = new CountDownTimer(2000, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        }.start();

        sharedPreferences = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
        editor = sharedPreferences.edit();

        button = findViewById(R.id.rate_app);
        lockSwitch = findViewById(R.id.switche_screen_lock);
        soundSwitch = findViewById(R.id.switche_sound);
        // A missing key reads as 0, so on first launch the lock switch shows as on.
        int state = sharedPreferences.getInt(getString(R.string.lock_state), 0);
        // The switches are set before their listeners are attached, so these initial setChecked
        // calls neither write preferences nor show toasts.
        if (state == 0) {
            lockSwitch.setChecked(true);
        } else {
            lockSwitch.setChecked(false);
        }

        int sound_state = sharedPreferences.getInt(getString(R.string.sound_state), 0);
        if (sound_state == 0) {
            soundSwitch.setChecked(true);
        } else {
            soundSwitch.setChecked(false);
        }

        lockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Reads isChecked, which matches b; on writes 0 and off writes 1, and only 1 makes
                // ScreenBroadcastReciever skip locking.
                if (lockSwitch.isChecked()) {
                    Toast.makeText(getApplicationContext(), "Lock Screen is Activated", Toast.LENGTH_LONG).show();
                    editor.putInt(getString(R.string.lock_state), 0);
                    // commit writes synchronously, so the value is stored before the listener
                    // returns.
                    editor.commit();
                } else {
                    Toast.makeText(getApplicationContext(), "Lock Screen is Deactivated", Toast.LENGTH_LONG).show();
                    editor.putInt(getString(R.string.lock_state), 1);
                    editor.commit();
                }
            }
        });

        soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (soundSwitch.isChecked()) {
                    // 0 lets LockScreen play the unlock sound; 1 keeps it silent.
                    editor.putInt(getString(R.string.sound_state), 0);
                    editor.commit();
                } else {
                    editor.putInt(getString(R.string.sound_state), 1);
                    editor.commit();
                }
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the store listing through ACTION_VIEW in whatever app handles the https
                // link.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.norretro.lock.screen");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);

            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the interstitial timer, so it neither holds a closed screen nor shows an ad over it.
        mInterstitialTimer.cancel();
    }

}
