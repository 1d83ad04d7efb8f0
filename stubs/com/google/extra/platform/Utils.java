package com.google.extra.platform;

import android.content.Context;
import android.content.pm.PackageManager;

import com.game.base.BaseUtil;

/**
 * Stand-in for the game SDK's platform info. The SDK learns the app from its own start; here it
 * reads the running app through the activity that BaseUtil holds. No channel is configured, so
 * channel, project id and IMEI are empty.
 */
public class Utils {
    private static Context context() {
        return BaseUtil.getMainActivity().getApplicationContext();
    }

    public static String getAppName() {
        return context().getApplicationInfo().loadLabel(context().getPackageManager()).toString();
    }

    public static String get_package_name() {
        return context().getPackageName();
    }

    public static String getChannel() {
        return "";
    }

    public static String get_prjid() {
        return "";
    }

    public static String get_app_ver() {
        try {
            return context().getPackageManager().getPackageInfo(get_package_name(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String get_imei() {
        return "";
    }
}
