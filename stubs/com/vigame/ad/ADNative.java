package com.vigame.ad;

import android.util.Log;

import com.norneVio.ADManager;
import com.norneVio.ADParam;

/**
 * Stand-in for the game SDK's ad facade. No ad network is here: every query answers no, and an
 * open reports a failed open of an ad of that type.
 */
public class ADNative {
    private static final String TAG = "ADNative";
    private static ADManager.AdParamCallback adResultCallback;

    public static void setAdResultCallback(ADManager.AdParamCallback callback) {
        adResultCallback = callback;
    }

    public static ADManager.AdParamCallback getAdResultCallback() {
        return adResultCallback;
    }

    public static boolean isAdReady(String type) {
        Log.i(TAG, "isAdReady " + type);
        return false;
    }

    public static boolean isAdReady2(String type, String position) {
        Log.i(TAG, "isAdReady2 " + type + " " + position);
        return false;
    }

    public static void openAd(String type) {
        Log.i(TAG, "openAd " + type);
        new ADParam(0, type, "", "").openFail();
    }

    public static void closeAd(String type) {
        Log.i(TAG, "closeAd " + type);
    }

    public static int getVideoLimitOpenNum() {
        return 0;
    }

    public static boolean isAdOpen(String type) {
        Log.i(TAG, "isAdOpen " + type);
        return false;
    }

    public static boolean isAdBeOpenInLevel(String type, int level) {
        Log.i(TAG, "isAdBeOpenInLevel " + type + " " + level);
        return false;
    }

    public static boolean isAdTypeExist(String type) {
        Log.i(TAG, "isAdTypeExist " + type);
        return false;
    }

    public static String getAdPositionParam(String position, String param) {
        Log.i(TAG, "getAdPositionParam " + position + " " + param);
        return null;
    }
}
