package demo;

import android.app.Activity;
import android.os.Bundle;

import com.game.Vigame.VigameMgr;
import com.game.base.BaseMgr;
import com.game.sdk.BuglyProxy;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * Starts the app: hands the application and this activity to the managers, asks for the phone
 * permission where needed and starts Bugly with the app id from the manifest.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseMgr.getInstance().initApplication(getApplication());
        BaseMgr.getInstance().initActivity(this);
        BaseMgr.getInstance().showPermission();
        BuglyProxy.InitContext(getApplicationContext());
        CrashReport.initCrashReport(getApplicationContext());
    }

    @Override
    protected void onPause() {
        super.onPause();
        BaseMgr.getInstance().onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseMgr.getInstance().onResume(this);
    }

    @Override
    public void onBackPressed() {
        VigameMgr.getInstance().quitApp();
    }
}
