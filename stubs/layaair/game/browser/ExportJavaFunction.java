package layaair.game.browser;

import android.util.Log;

/**
 * Stand-in for the LayaAir engine's Java-to-JS callback. The engine is not here: each call logs the
 * class, method and value that JS would get.
 */
public class ExportJavaFunction {
    public static void CallBackToJS(Class<?> cls, String method, String value) {
        Log.i("ExportJavaFunction", "CallBackToJS " + cls.getName() + "." + method + " " + value);
    }
}
