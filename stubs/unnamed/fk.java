package unnamed;

import android.util.Log;

/**
 * Stand-in for one of the game SDK's pages (obfuscated name kept): logs that it opens.
 */
public class fk {
    public static void open() {
        Log.i("fk", "open");
    }
}
