package com.norneVio;

import android.app.Activity;

/**
 * Stand-in for the ad SDK's splash manager. The splash screen is not here: it keeps the game's
 * callback and runs it with the activity that it is handed when the splash ends.
 */
public class SplashManager {

    public interface SplashCallback {
        void onEnterMainActivity(Activity a);
    }

    private static final SplashManager instance = new SplashManager();
    private SplashCallback callback;

    public static SplashManager getInstance() {
        return instance;
    }

    public void setSplashCallback(SplashCallback callback) {
        this.callback = callback;
    }

    public void onSplashEnd(Activity splashActivity) {
        if (callback != null) {
            callback.onEnterMainActivity(splashActivity);
        }
    }
}
