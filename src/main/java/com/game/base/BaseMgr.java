/*
 * Holds the game's main Activity in a lazily created singleton; initActivity hands that Activity
 * to BaseUtil, FileMgr, SdkMgr and VigameMgr in that order. getAndroidId and checkPermission both
 * read the stored activity, so initActivity must run before them. showPermission asks for the
 * phone-state permission only when the device reports the one fixed ANDROID_ID value tested there.
 */
package com.game.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.Log;

import com.game.Vigame.VigameMgr;
import com.game.file.FileMgr;
import com.game.sdk.SdkMgr;

public class BaseMgr{

    //外部传递过来的activity
    private Activity activity = null;

    private static BaseMgr instance;

    /**
     * Creates the single instance on first use; the second null check inside the class lock stops
     * two racing threads from each building one.
     */
    public static BaseMgr getInstance() {
        if (instance == null) {
            synchronized (BaseMgr.class) {
                if (instance == null) {
                    instance = new BaseMgr();
                }
            }
        }
        return instance;
    }

    public Activity getMainActivity() {
        return activity;
    }

    public void initActivity(Activity activity) {
        this.activity = activity;
        // BaseUtil's static helpers read the activity set here, so this must run before any of
        // them is used.
        BaseUtil.setMainActivity(this.activity);
        FileMgr.getInstance().init(this.activity);
        SdkMgr.getInstance().initActivity(this.activity);
        VigameMgr.getInstance().init(this.activity);
    }

    public void initApplication(Application application) {
        SdkMgr.getInstance().initApplication(application);
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    private static final String TAG = "LayaBox-BaseSdk";

    // 仅在 ANDROID_ID 为已知的无效值时才需要申请电话权限
    public void showPermission(){
        // Any ANDROID_ID other than the fixed value returns at once with no permission request;
        // the request also needs API 23 or later.
        String aid = getAndroidId();
        if(!"9774d56d682e549c".equals(aid)){
            return;
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            checkPermission();
        }
    }

    private static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 0;

    @SuppressLint("NewApi")
    public void checkPermission(){
        try {
            // Requests only when the permission is missing and the system reports no rationale to
            // show; any exception, such as one from a null activity, is printed and dropped.
            if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED // 判断是否已经授予权限
                    && !activity.shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
                Log.i("MainActivity", "shouldShowRequestPermissionRationale");
                //申请权限
                activity.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getAndroidId() {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
