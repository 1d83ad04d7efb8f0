package unnamed;

import android.util.Log;

/**
 * Stand-in for the game SDK's CD keys (obfuscated name kept): not supported here; logs the keys
 * given.
 */
public class fl {
    public interface a {
    }

    public static boolean isSupport() {
        return false;
    }

    public static void use(String cdkey) {
        Log.i("fl", "use " + cdkey);
    }

    public static void use(String cdkey, a result) {
        Log.i("fl", "use " + cdkey + " with result callback");
    }
}
