/*
 * Wallpaper picker: it lists wallpapers through CustomListAdaper, and tapping a row stores its
 * position as wallpaper_ID and closes the screen. LockScreen maps that stored index to a drawable
 * the next time it is created. The screen also loads a banner and an interstitial ad; the
 * interstitial is shown after a two-second timer, and again on each resume, whenever it has
 * loaded.
 */
package com.norretro.lock.screen;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class WallPaperListViewSelection extends AppCompatActivity {
    ListView mListView;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    private InterstitialAd mInterstitialAd;
    private CountDownTimer mInterstitialTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpapers_list);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        AdRequest adRequestInterstitial = new AdRequest.Builder()
                .addTestDevice("YOUR_DEVICE_HASH")
                .build();
        mInterstitialAd.loadAd(adRequestInterstitial);
        // Waits 2000 ms, ignoring the ticks, then shows the interstitial only if it has loaded.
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
        mListView = findViewById(R.id.imageList);
        mListView.setAdapter(new CustomListAdaper(this));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The list position is stored as is, so row order must match
                // LockScreen.getWallpaperID: row 0 gives wallpaper01 and row 8 gives wallpaper09,
                // while any later row falls back to wallpaper01.
                editor.putInt(getString(R.string.wallpaper_ID), position);
                editor.commit();
                // The toast uses the application context, so it still shows after this activity
                // finishes.
                finish();
                Toast.makeText(getApplicationContext(), "Wallpaper Selected", Toast.LENGTH_LONG).show();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also shows the interstitial on each resume once it has loaded, in addition to the timer.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the interstitial timer, so it neither holds a closed screen nor shows an ad over it.
        mInterstitialTimer.cancel();
    }
}
