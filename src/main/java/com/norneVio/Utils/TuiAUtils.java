package com.norneVio.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps TuiA's last open times and daily open counts in SharedPreferences, so they last across
 * starts. For the times, false is the interstitial and true the video.
 */
public class TuiAUtils {

    private final SharedPreferences prefs;

    private TuiAUtils(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("TuiAUtils", Context.MODE_PRIVATE);
    }

    /**
     * The context caches its SharedPreferences, so a light wrapper is made on each call and always
     * reads the running application's.
     */
    public static TuiAUtils getInstance(Context context) {
        return new TuiAUtils(context);
    }

    private static String timeKey(boolean video) {
        return video ? "videoTime" : "plaqueTime";
    }

    public long getTime(boolean video) {
        return prefs.getLong(timeKey(video), 0);
    }

    public void setTime(boolean video, long time) {
        prefs.edit().putLong(timeKey(video), time).apply();
    }

    public int getPlaqueOpenCount() {
        return prefs.getInt("plaqueOpenCount", 0);
    }

    public void setPlaqueOpenCount(int count) {
        prefs.edit().putInt("plaqueOpenCount", count).apply();
    }

    public int getVideoOpenCount() {
        return prefs.getInt("videoOpenCount", 0);
    }

    public void setVideoOpenCount(int count) {
        prefs.edit().putInt("videoOpenCount", count).apply();
    }
}
