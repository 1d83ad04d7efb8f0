package com.vigame;

import android.util.Log;

/**
 * Stand-in for the game SDK's UserAgreement: logs the call.
 */
public class UserAgreement {
    public static void open() {
        Log.i("UserAgreement", "open");
    }
}
