package com.norretro.lock.screen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Page 0 of the lock screen pager. Its view is empty and transparent, so the wallpaper shows while
 * the user swipes to it; LockScreen unlocks when this page is selected.
 */
public class LockScreenUnlock extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lock_screen_unlock, container, false);
    }
}
