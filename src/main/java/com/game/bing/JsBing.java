/*
 * Static entry points that the game's script side calls; each posts its work to the main thread
 * through one shared Handler, so it runs after the call returns and in posting order. Calls that
 * take a callId answer through ExportJavaFunction.CallBackToJS with this class, the method's name
 * and a JSON string from JsonData, whose callId lets the script match the reply to its request.
 * File calls resolve paths under BaseUtil.getWritablePath and refuse any path that leaves that
 * directory; DeleteFile, Log, Vibrate and CopyText send no reply.
 */
package com.game.bing;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.game.base.BaseUtil;
import com.game.file.FileHelper;
import com.game.file.FileMgr;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsBing {

    private static final String TAG = "LayaBox-JsBing";
	/**
	 * Bound to the main looper, so every posted Runnable runs on the UI thread whatever thread the
	 * script call arrived on.
	 */
	public static Handler m_Handler = new Handler(Looper.getMainLooper());

    // 判断路径是否位于指定目录内
    private static boolean isInsideDir(String baseDir, String path) {
        if (baseDir == null || path == null) {
            return false;
        }
        try {
            File target = new File(path);
            if (!target.isAbsolute()) {
                target = new File(baseDir, path);
            }
            // Canonical paths collapse ".." and symlinks, so "/x/cache/../f" becomes "/x/f" and
            // fails the prefix test below.
            String base = new File(baseDir).getCanonicalPath();
            String real = target.getCanonicalPath();
            // Adding the separator stops a sibling with the same prefix from passing: with base
            // "/x/cache", "/x/cache2/f" does not start with "/x/cache/". An IOException during
            // canonicalisation counts as outside.
            return real.equals(base) || real.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    // 读文件
    public static void FileRead( final double callId, final String filePath) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                String baseDir = BaseUtil.getWritablePath();
                String szResPath = baseDir + filePath;
                // A path outside the writable dir is never read, so content stays null and the
                // reply reports success false.
                String content = isInsideDir(baseDir, szResPath) ? FileHelper.Read(szResPath) : null;

                Log.d(TAG, "FileRead realPath=" + szResPath);

                // success depends only on whether FileHelper.Read returned a non-null string; this
                // reply carries the full resolved path, while FileWrite's echoes the caller's
                // relative one.
                boolean success = content != null;
                String jsonStr = new JsonData()
                    .set("callId", callId)
                    .set("filePath", szResPath)
                    .set("success", success)
                    .set("content", content)
                    .format();
                Log.d(TAG, jsonStr);
                ExportJavaFunction.CallBackToJS(JsBing.class, "FileRead", jsonStr);
            }
        });
    }

    // 写文件
    public static void FileWrite( final double callId, final String filePath, final String content) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                String baseDir = BaseUtil.getWritablePath();
                String szResPath = baseDir + filePath;


                // The && short-circuits, so FileHelper.Write is never called for a path outside
                // the writable dir; success is false then as well as when the write itself returns
                // false.
                boolean success = isInsideDir(baseDir, szResPath) && FileHelper.Write(szResPath, content);

                Log.d(TAG, "FileWrite realPath=" + szResPath);

                String jsonStr = new JsonData()
                    .set("callId", callId)
                    .set("filePath", filePath)
                    .set("success", success)
                    .format();
                Log.d(TAG, jsonStr);
                ExportJavaFunction.CallBackToJS(JsBing.class, "FileWrite", jsonStr);
            }
        });
    }

    // 删文件
    public static void DeleteFile(final String filePath) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // A relative filePath is taken against the writable dir, for the check and the
                // delete alike. No callback is sent.
                String path = new File(filePath).isAbsolute() ? filePath : BaseUtil.getWritablePath() + filePath;
                // Absolute paths are kept as given but must still lie inside the writable dir;
                // anything else is skipped silently.
                if (isInsideDir(BaseUtil.getWritablePath(), path)) {
                    FileHelper.DeleteFile(path);
                }
                Log.d(TAG, "DeleteFile realPath=" + filePath);
            }
        });
    }


    // 写日志
    public static void  Log(final String content) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Each message goes to logcat and to FileMgr's log, both on the main thread in the
                // order the script sent them.
                Log.i(TAG, content);
                FileMgr.getInstance().log(content);
            }
        });
    }
    
    // 检查网络是否可用
    public static void CheckNet( final double callId ) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                boolean networkAvailable = BaseUtil.isNetworkAvailable();  

                Log.d(TAG, "CheckNet networkAvailable=" + networkAvailable);
                String jsonStr = new JsonData().set("callId", callId).set("available", networkAvailable).format();

                ExportJavaFunction.CallBackToJS(JsBing.class, "CheckNet", jsonStr);
            }
        });
    }

    // 设备信息
    public static void GetDeviceInfo( final double callId) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                boolean networkAvailable = BaseUtil.isNetworkAvailable();  
                // deviceId is stable only on BaseUtil's name-based UUID paths; its random fallback
                // differs on every call.
                String deviceId = BaseUtil.getDeviceId();
                long elapsedRealtime = BaseUtil.getElapsedRealtime();
                String language = Locale.getDefault().toString();

                int topHeight = BaseUtil.getDeviceSafeTop();
                int bottomHeight = BaseUtil.getDevicesSafeBottom();

                Log.d(TAG, "GetDeviceInfo networkAvailable=" + networkAvailable + " deviceId=" + deviceId + " elapsedRealtime=" + elapsedRealtime + " language=" + language);
                // elapsedRealtime is milliseconds since boot, language is the default Locale
                // string such as en_US, and the two heights come from the notch helper.
                String jsonStr = new JsonData()
                .set("callId", callId)
                .set("available", networkAvailable)
                .set("deviceId", deviceId)
                .set("elapsedRealtime", elapsedRealtime)
                .set("language", language)
                .set("topHeight", topHeight)
                .set("bottomHeight", bottomHeight)
                .format();

                ExportJavaFunction.CallBackToJS(JsBing.class, "GetDeviceInfo", jsonStr);
            }
        });
    }
     
    public static void OpenBrowser( final double callId , final String netPath, final String tip) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                BaseUtil.openBrowser(netPath, tip);
                // The reply holds only callId and is sent whether or not any app could open the
                // link.
                String jsonStr = new JsonData().set("callId", callId).format();
                ExportJavaFunction.CallBackToJS(JsBing.class, "OpenBrowser", jsonStr);
            }
        });
    }

    // 手机震动
    public static void Vibrate(final String jsonStr){
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Expects a string such as {"params":[0,200,100,200]}; each entry becomes a
                    // long and -1 plays the pattern once. Malformed JSON or a missing params array
                    // is printed and no vibration starts.
                    JSONObject obj = new JSONObject(jsonStr);
                    JSONArray array = obj.getJSONArray("params");
                    long[] ll = new long[array.length()];
                    for (int i = 0, l = array.length(); i < l; i++) {
                        ll[i] = array.getLong(i);
                    }
                    BaseUtil.vibrate(ll, -1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 拷贝文本
    public static void CopyText(final String content) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                BaseUtil.copyText(content);
            }
        });
    }

    public static void GetElapsedRealtime( final double callId) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Same clock as GetDeviceInfo's elapsedRealtime, so the script can measure
                // intervals between replies.
                long elapsedRealtime = BaseUtil.getElapsedRealtime();  

                Log.d(TAG, "GetElapsedRealtime elapsedRealtime=" + elapsedRealtime);
                String jsonStr = new JsonData().set("callId", callId).set("elapsedRealtime", elapsedRealtime).format();

                ExportJavaFunction.CallBackToJS(JsBing.class, "GetElapsedRealtime", jsonStr);
            }
        });
    }
}
