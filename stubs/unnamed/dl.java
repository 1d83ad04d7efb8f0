package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the game SDK's WeChat pay answer handler (obfuscated name kept): logs what it is
 * handed.
 */
public class dl {
    public void onCreate(Activity activity) {
        Log.i("dl", "onCreate " + activity.getClass().getName());
    }

    public void onNewIntent(Intent intent) {
        Log.i("dl", "onNewIntent " + intent);
    }
}
