package com.vigame;

import android.util.Log;

/**
 * Stand-in for the game SDK's Feedback: logs the call.
 */
public class Feedback {
    public static void open() {
        Log.i("Feedback", "open");
    }
}
