package unnamed;

import android.util.Log;

/**
 * Stand-in for the game SDK's online config (obfuscated name kept): there is none, so no value.
 */
public class fm {
    public static String getValueForKey(String key) {
        Log.i("fm", "getValueForKey " + key);
        return null;
    }
}
