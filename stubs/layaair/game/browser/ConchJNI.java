package layaair.game.browser;

import android.util.Log;

/**
 * Stand-in for the LayaAir engine's script runner. The engine is not here: each call logs the
 * script that JS would run.
 */
public class ConchJNI {
    public static void RunJS(String script) {
        Log.i("ConchJNI", "RunJS " + script);
    }
}
