package demo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as a phone would and reads what reached JS and the stand-ins, for the tests and
 * the launchers.
 */
public class TestApp {
    public static final String ANDROID_ID = "3f2a9c0d5e6b7a18";

    /** Gives the device an ANDROID_ID, then starts MainActivity. */
    public static MainActivity start(String androidId) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    public static MainActivity start() {
        return start(ANDROID_ID);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The messages logged under these tags, in order. */
    public static List<String> logs(String... tags) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            for (String tag : tags) {
                if (tag.equals(item.tag)) {
                    out.add(item.msg);
                }
            }
        }
        return out;
    }

    /** What the app handed to JS: callbacks and scripts. */
    public static List<String> js() {
        return logs("ExportJavaFunction", "ConchJNI");
    }

    /** The value of the last callback to JS from this class's method, or null when none came. */
    public static JSONObject reply(Class<?> cls, String method) throws JSONException {
        String prefix = "CallBackToJS " + cls.getName() + "." + method + " ";
        List<String> js = js();
        for (int i = js.size() - 1; i >= 0; i--) {
            if (js.get(i).startsWith(prefix)) {
                return new JSONObject(js.get(i).substring(prefix.length()));
            }
        }
        return null;
    }

    /** Stops System.exit, recording its status instead, for restart and exit. */
    public static class NoExit extends SecurityManager {
        public Integer status;

        @Override
        public void checkExit(int status) {
            this.status = status;
            throw new SecurityException("exit " + status);
        }

        @Override
        public void checkPermission(java.security.Permission perm) {
        }

        @Override
        public void checkPermission(java.security.Permission perm, Object context) {
        }
    }
}
