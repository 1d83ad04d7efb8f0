package unnamed;

import android.util.Log;

import java.util.HashMap;

/**
 * Stand-in for the game SDK's statistics (obfuscated name kept): logs each event with its values.
 */
public class fs {
    private static final String TAG = "fs";

    public static void event(String eventId, HashMap<String, String> values) {
        Log.i(TAG, "event " + eventId + " " + values);
    }

    public static void startLevel(String level) {
        Log.i(TAG, "startLevel " + level);
    }

    public static void finishLevel(String level, String result) {
        Log.i(TAG, "finishLevel " + level + " " + result);
    }

    public static void failLevel(String level, String reason) {
        Log.i(TAG, "failLevel " + level + " " + reason);
    }

    public static void pay(double amount, double count, int payType) {
        Log.i(TAG, "pay " + amount + " " + count + " " + payType);
    }

    public static void pay(double amount, String productId, int count, double itemPrice, int payType) {
        Log.i(TAG, "pay " + amount + " " + productId + " " + count + " " + itemPrice + " " + payType);
    }

    public static void buy(String item, int count, double price) {
        Log.i(TAG, "buy " + item + " " + count + " " + price);
    }

    public static void profileSignIn(String id, String provider) {
        Log.i(TAG, "profileSignIn " + id + " " + provider);
    }

    public static void profileSignOff() {
        Log.i(TAG, "profileSignOff");
    }

    public static void setPlayerLevel(int level) {
        Log.i(TAG, "setPlayerLevel " + level);
    }
}
