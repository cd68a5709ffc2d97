/*
 * Shows the lock screen's main page: a shimmering unlock hint, the battery percentage, and the
 * current time, weekday and date. The two receivers are built once in onCreate, registered with
 * the host activity in onResume and unregistered in onPause, so updates only arrive while the page
 * is resumed. The battery receiver keeps the reported level in a static field and refreshes its
 * label, and the minute-tick receiver reformats the clock. onViewCreated must run before either
 * refresh, because both write to the views it looks up.
 */
package com.norretro.lock.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.util.Calendar;
import java.util.Date;

public class LockSCreenMainActivity extends Fragment {
    /**
     * Static, so the last level heard outlives this fragment instance; until a battery broadcast
     * has been received it is 0 and the label reads "0 %".
     */
    private static int batteryLevel;
    TextView batteryText;
    TextView timeText;
    TextView dayText;
    TextView monthDayText;
    BroadcastReceiver batteryReceiver, dateChangeReceiver;
    ShimmerTextView unlockText;
    Shimmer shimmer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same receiver instances are reused for every resume and pause pair, so each
        // unregister call matches the object registered before it.
        batteryReceiver = new BatteryLevelReciever();
        dateChangeReceiver = new DateChangeReciever();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lock_screen_main, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        batteryText = view.findViewById(R.id.batteryText);
        timeText = view.findViewById(R.id.timeText);
        dayText = view.findViewById(R.id.dayText);
        monthDayText = view.findViewById(R.id.dateText);
        unlockText = view.findViewById(R.id.shimmer_tv);
        shimmer = new Shimmer();
        shimmer.start(unlockText);
        // Fills the labels at once from the stored level and the current time, so the page does
        // not stay blank until the first broadcasts arrive.
        setBatteryPercentage();
        setDateAndTime();


    }

    @Override
    public void onPause() {
        super.onPause();
        // Each unregister needs the matching registration from onResume, so these two calls must
        // stay paired with those below.
        getActivity().unregisterReceiver(batteryReceiver);
        getActivity().unregisterReceiver(dateChangeReceiver);

    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter batteryLevelFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so this registration delivers the current
        // level straight away.
        getActivity().registerReceiver(batteryReceiver, batteryLevelFilter);
        // ACTION_TIME_TICK arrives once a minute, which is why the clock shows no seconds.
        getActivity().registerReceiver(dateChangeReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
    }

    private void setBatteryPercentage() {
        batteryText.setText(Integer.toString(batteryLevel) + " %");
    }

    private void setDateAndTime() {
        // With Android's DateFormat, "hh : mm" gives a 12-hour clock with spaced colon and no
        // AM/PM, so 14:05 shows "02 : 05"; "EEEE" gives the full weekday and "MMMM dd" gives, for
        // example, "March 07".
        String time = "hh : mm";
        String day = "EEEE";
        String date = "MMMM dd";
        Date currentDate = Calendar.getInstance().getTime();
        timeText.setText("" + DateFormat.format(time, currentDate));
        dayText.setText("" + DateFormat.format(day, currentDate));
        monthDayText.setText("" + DateFormat.format(date, currentDate));

    }

    private class DateChangeReciever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            setDateAndTime();
        }
    }

    private class BatteryLevelReciever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                // A missing "level" extra is read as 0.
                batteryLevel = intent.getIntExtra("level", 0);
                setBatteryPercentage();
            }

        }
    }
}
