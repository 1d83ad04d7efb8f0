package com.libExtention;

import android.util.Log;

/**
 * Stand-in for the game SDK's protocol pages: logs the call.
 */
public class ProtocolUtil {
    public static void openPrivacyPolicy() {
        Log.i("ProtocolUtil", "openPrivacyPolicy");
    }
}
