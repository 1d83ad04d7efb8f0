/*
 * Process-wide singleton that holds the Application and Activity, sets up Umeng analytics when the
 * activity is set, and can relaunch the app. initActivity must be called before restartApp, which
 * builds its intent from the stored activity.
 */
package com.game.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import demo.MainActivity;

public class SdkMgr
{
    private static final String TAG = SdkMgr.class.toString();
    public static Handler m_Handler = new Handler (Looper.getMainLooper());
    private static SdkMgr instance = null;

    private Application m_application = null;
    private Activity m_activity = null;

    public SdkMgr() {}

    public static SdkMgr getInstance()
    {
        if (instance == null) {
            synchronized (SdkMgr.class) {
                if (instance == null) {
                    instance = new SdkMgr();
                }
            }
        }

        return instance;
    }

    public void initApplication(Application application) {
        m_application = application;
    }

    public void initActivity(Activity activity) {
        m_activity = activity;

        /* 友盟 */
        UMConfigure.init(activity, UMConfigure.DEVICE_TYPE_PHONE, null);
        // Turns on encrypted analytics transport, SDK logging, game analytics, automatic page
        // tracking and process event collection.
        UMConfigure.setEncryptEnabled(true);
        UMConfigure.setLogEnabled(true);
        UMGameAgent.init (activity);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setProcessEvent(true);
    }

    public void restartApp() {
        // makeRestartActivityTask builds an intent that clears the existing task and starts
        // MainActivity as its new root. System.exit then ends this process, so the app comes back
        // with fresh static state.
        Intent intent = Intent.makeRestartActivityTask(new Intent(m_activity, MainActivity.class).getComponent());
        m_activity.startActivity(intent);
        System.exit(0);
    }

    public void uploadEvent(String id, String data) {

    }

    public void umengEvent(String id) {
    }

}
