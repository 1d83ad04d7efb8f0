/*
 * Static Android helpers that JsBing calls for the device ID, network state, app and cache paths,
 * the browser, vibration, the clipboard, uptime and notch insets. Helpers that touch Android
 * services read the Activity stored by setMainActivity, which BaseMgr.initActivity fills in, so it
 * must be set first. Several helpers catch exceptions and fall back to false, a random ID or doing
 * nothing; copyText, getAppPath and getAppPackPath do not catch.
 */
package com.game.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.util.Log;

import com.game.Notch.NotchScreenTool;

import java.util.UUID;

public class BaseUtil {
    private static final String TAG = "LayaBox-PlatformUtil";
    private static Activity m_mainActivity = null;

    // 实例化参数
    public static void setMainActivity(Activity mainActivity){
        m_mainActivity = mainActivity;
    }

    public static Activity getMainActivity(){
        return m_mainActivity;
    }

    // 是否有权限
    @SuppressLint("NewApi")
    public static boolean hasPermission(){
        //Build.VERSION_CODES.M 6.0
        if(m_mainActivity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED){
            // Reached from getDeviceId only on API 23 and later, since checkSelfPermission does
            // not exist before that.
            return true;
        }
        return false;
    }

    // 获取IMEI
    public static String getDeviceId() {
        // An ANDROID_ID that differs from the fixed value becomes a name-based UUID of its bytes,
        // so repeated calls return the same string; only the fixed value falls through to the IMEI
        // path.
        String aid = BaseMgr.getInstance().getAndroidId();
        if(!"9774d56d682e549c".equals(aid)){
            return UUID.nameUUIDFromBytes(aid.getBytes()).toString();
        }
        String deviceId = null;
        try {
            // Build.VERSION_CODES.M 6.0
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                //Build.VERSION_CODES.M+权限机制改进,有权限才能获取到
                if(hasPermission()){
                    TelephonyManager telephonyManager = (TelephonyManager) m_mainActivity.getSystemService(Context.TELEPHONY_SERVICE);
                    deviceId = telephonyManager.getDeviceId();
                    // The IMEI is hashed into a name-based UUID, so the result is stable and the
                    // raw IMEI is never returned or logged.
                    deviceId = UUID.nameUUIDFromBytes(deviceId.getBytes()).toString();
                    Log.i(TAG, "permission imei success deviceId=:" + deviceId);
                }else{
                    // Without the permission the ID is a fresh random UUID, so it changes on every
                    // call.
                    deviceId = UUID.randomUUID().toString();
                    Log.i(TAG, "permission imei fail deviceId=:" + deviceId);
                }
            }else{
                TelephonyManager telephonyManager = (TelephonyManager) m_mainActivity.getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = telephonyManager.getDeviceId();
                deviceId = UUID.nameUUIDFromBytes(deviceId.getBytes()).toString();
                Log.i(TAG, "not need permission imei success deviceId=:" + deviceId);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getStackTrace().toString());
            Log.i(TAG, "telephonyManager.getDeviceId(), but has exception" +  e.getMessage());
        }

        // Covers an IMEI that came back null, where getBytes throws and deviceId stays null, and a
        // lookup that threw; either way a random UUID is returned.
        if(deviceId == null){
            deviceId = UUID.randomUUID().toString();
        }
        return deviceId;
    }

    // 判断网络状态
    public static boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) m_mainActivity.getApplicationContext().getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            // True only when an active network exists and is fully CONNECTED; a network that is
            // still connecting counts as unavailable, and any exception also yields false.
            return info != null && info.getState() == NetworkInfo.State.CONNECTED;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // 字符串是否以指定字符结尾
    public static boolean isEndWith(String src_str, String end_str) {
        boolean bret = false;
        // The do-while(false) is a block that break can leave early; a null argument gives false
        // after logging.
        do {
            if (null == src_str || null == end_str) {
                Log.e(TAG, " src_str or end_str is null when call method isEndWith");
                break;
            }
            if (src_str.endsWith(end_str)) {
                bret = true;
            }
        } while (false);
        return bret;
    }
    
    // 获取包内路径
    public static String getAppPath() {
        // The parent of the files directory is the app's data directory, so "/x/files" yields
        // "/x/" once the slash is added.
        String szResPath = m_mainActivity.getApplicationContext().getFilesDir().getParent();
        boolean bend = isEndWith(szResPath, "/");
        if (!bend) {
            szResPath += "/";
        }
        return szResPath;
    }

    // 获取包内路径
    public static String getAppPackPath() {
        return m_mainActivity.getApplicationContext().getPackageCodePath();
    }

    // 获取可写路径
    public static String getWritablePath() {
        String szResPath = null;
        do {
            try {
                // getExternalCacheDir can return null when external storage is unavailable; the
                // resulting exception is caught and the code falls back to the internal cache dir
                // below.
                szResPath = m_mainActivity.getApplicationContext().getExternalCacheDir().getAbsolutePath();
            } catch  (Exception e) {
                e.printStackTrace();
            }
            if (null != szResPath) {
                break;
            }
            szResPath = m_mainActivity.getApplicationContext().getCacheDir().getAbsolutePath();
        } while(false);
        // JsBing appends file names directly to this result, so the trailing slash is needed:
        // "/x/cache" becomes "/x/cache/" and "a.txt" then resolves to "/x/cache/a.txt".
        boolean bend = isEndWith(szResPath, "/");
        if (!bend) {
            szResPath += "/";
        }
        return szResPath;
    }

    // 打开浏览器
    public static void openBrowser(String netPath, String manualChoice) {
        try {
            Intent it = new Intent();
            it.setAction(Intent.ACTION_VIEW);
            it.setData(Uri.parse(netPath));
            PackageManager packageManager = m_mainActivity.getPackageManager();

            // The chooser opens only when some installed activity can handle the VIEW intent;
            // otherwise nothing happens and nothing is reported.
            if (it.resolveActivity(packageManager) != null) {
                ComponentName componentName = it.resolveActivity(packageManager);
                Log.e(TAG, "componentName = " + componentName.getClassName());
                m_mainActivity.startActivity(Intent.createChooser(it, manualChoice));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 振动
    public static void vibrate(long[] pattern, int repeat) {
        try {
            Vibrator vibrator = (Vibrator) m_mainActivity.getSystemService(Context.VIBRATOR_SERVICE);
            // A single value is a plain duration in milliseconds, e.g. {300} buzzes once for 300
            // ms; longer arrays are Android timing patterns, first a delay then alternating on and
            // off times, with repeat as the index to loop from or -1 for once.
            if (pattern.length == 1) {
                vibrator.vibrate(pattern[0]);
            } else {
                vibrator.vibrate(pattern, repeat);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 拷贝文本
    public static void copyText(String text) {
        // Below API 11 only the older text clipboard exists; newer releases store a ClipData entry
        // labelled "Copied Text".
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager cmb = (ClipboardManager) m_mainActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(text);
        } else {
            android.content.ClipboardManager cmb = (android.content.ClipboardManager) m_mainActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            //复制
            cmb.setPrimaryClip(ClipData.newPlainText("Copied Text", text));
        }
    }

    // 取消震动
    public static void cancleVibrate() {
        try {
            Vibrator vibrator = (Vibrator) m_mainActivity.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取 SystemClock.elapsedRealtime();
    public static long getElapsedRealtime() {
        // Milliseconds since boot, counting deep sleep, so it keeps advancing even when the wall
        // clock is changed.
        return SystemClock.elapsedRealtime();
    }

    public static int getDeviceSafeTop(){
        return NotchScreenTool.getDeviceSafeTop(m_mainActivity);
    }

    public static int getDevicesSafeBottom(){
        return NotchScreenTool.getDevicesSafeBottom(m_mainActivity);
    }
}
