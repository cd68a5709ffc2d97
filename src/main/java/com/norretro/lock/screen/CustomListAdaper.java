/*
 * Builds one image row per wallpaper drawable for a ListView. A new row is created only when the
 * list has no recycled view to reuse. Each position also serves as its item id.
 */
package com.norretro.lock.screen;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Lists the nine wallpapers, one image a row. A row's position is the index that
 * LockScreen.getWallpaperID maps back to the same drawable.
 */
public class CustomListAdaper extends BaseAdapter {
    /**
     * Order matters: position i shows entry i and reports i as its id, so reordering the array
     * changes which drawable a stored index picks.
     */
    private static final int[] WALLPAPERS = {R.drawable.wallpaper01, R.drawable.wallpaper02,
            R.drawable.wallpaper03, R.drawable.wallpaper04, R.drawable.wallpaper05,
            R.drawable.wallpaper06, R.drawable.wallpaper07, R.drawable.wallpaper08,
            R.drawable.wallpaper09};
    Context context;

    public CustomListAdaper(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return WALLPAPERS.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed drawable resource id, not a Drawable; a position outside 0 to 8 throws
        // ArrayIndexOutOfBoundsException.
        return WALLPAPERS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        // Only a new row gets sized: a quarter of the display height, so a 1920 px tall screen
        // gives 480 px rows. FIT_XY stretches the image to fill the row without keeping its aspect
        // ratio.
        if (imageView == null) {
            imageView = new ImageView(context);
            int height = context.getResources().getDisplayMetrics().heightPixels / 4;
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // This also runs for recycled rows, so a reused view never keeps the previous wallpaper.
        imageView.setImageResource(WALLPAPERS[position]);
        return imageView;
    }
}
