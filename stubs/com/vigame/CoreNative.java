package com.vigame;

import android.util.Log;

/**
 * Stand-in for the game SDK's CoreNative: logs the call.
 */
public class CoreNative {
    public static void gameExit() {
        Log.i("CoreNative", "gameExit");
    }
}
