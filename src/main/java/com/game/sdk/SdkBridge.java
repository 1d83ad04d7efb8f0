/*
 * Bridges the JS game layer and the native ad, payment and analytics managers in both directions.
 * JS calls the jsb_* entry points, and those that do work post it to the main-thread handler
 * before forwarding to VigameMgr, UmengMgr or SdkMgr. Native events go back to JS in two ways.
 * Fixed or formatted JS expressions run through call_js. Keyed results are turned into JSON and
 * passed through back_to_js to the JS method of the same name. Numeric ids arrive from JS as
 * doubles.
 */
package com.game.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.game.Vigame.VigameMgr;
import com.game.umeng.UmengMgr;
import com.game.util.JsonUtility;

import java.util.HashMap;

import layaair.game.browser.ConchJNI;
import layaair.game.browser.ExportJavaFunction;

public class SdkBridge {
    /**
     * The tag is built from SdkMgr's class string, so this bridge logs under the same tag as
     * SdkMgr.
     */
    private static final String TAG = SdkMgr.class.toString();

    /**
     * Main-looper handler; the jsb_* entry points post their work here rather than running it on
     * the calling thread.
     */
    public static Handler m_Handler = new Handler (Looper.getMainLooper());

    private static void call_js(String cmd)
    {
        Log.d(TAG, "call_js js=" + cmd);
        // Runs a JS expression string in the engine; the js_on_* constants below are passed
        // through unchanged.
        ConchJNI.RunJS(cmd);
    }

    /**
     * Turns the map into JSON and invokes the named JS method; any exception from serialising or
     * calling back is logged and swallowed.
     */
    private static void back_to_js(String method, HashMap<String, Object> pm) {
        try {
            String p = JsonUtility.mapToJson(pm);
            Log.d(TAG, "back_to_js json=" + p);
            ExportJavaFunction.CallBackToJS(SdkBridge.class, method, p);
        } catch (Exception e) {
            Log.e(TAG, "back_to_js callback error : " + e.toString());
        }
    }

    private static final String js_on_reward_video_fail = "js_on_reward_video_fail()";

    /**
     * A callid of -1 means the caller wants no answer. Otherwise a reply of callId and ready goes
     * back through back_to_js under this method's name.
     */
    public static void jsb_isRewardVideoReady(final double callid, final String adPositionName)
    {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "jsb_isRewardVideoReady : " + adPositionName);
                boolean ret = VigameMgr.getInstance().isAdReady(adPositionName);
                if (callid != -1) {
                    HashMap<String, Object> param = new HashMap<>();
                    param.put("callId", callid);
                    param.put("ready", ret);
                    back_to_js("jsb_isRewardVideoReady", param);
                }
            }
        });
    }

    public static void jsb_showRewardVideo(final String adPositionName) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "jsb_showRewardVideo : " + adPositionName);
                VigameMgr.getInstance().openAd (adPositionName);
            }
        });
    }

    /**
     * These ad callbacks map one-to-one onto parameterless JS functions for load failure, reward
     * granted and ad closed.
     */
    public static void onRewardedVideoAdFailedToLoad()
    {
        call_js(js_on_reward_video_fail);
    }

    private static final String js_on_reward_video_reward = "js_on_reward_video_reward()";

    public static void onRewardedVideoCompleted()
    {
        call_js(js_on_reward_video_reward);
    }

    private static final String js_on_reward_video_close = "js_on_reward_video_close()";

    public static void onRewardedVideoAdClosed()
    {
        call_js(js_on_reward_video_close);
    }

    public static void jsb_startAd(final double type)
    {

    }

    /**
     * itemId is forwarded to orderPay as the double received from JS, on the main thread.
     */
    public static void jsb_recharge(final double itemId)
    {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "jsb_recharge : " + itemId);
                VigameMgr.getInstance().orderPay(itemId);
            }
        });
    }

    public static void onPurchasedSuccess(final int itemId, final String param) {
        // For itemId 3 and param "ok", the script is js_on_purchased_success_vigame(3 , " ok"),
        // with a space before the param inside the quotes.
        call_js(String.format("js_on_purchased_success_vigame(%d , \" %s\")", itemId, param));
    }

    public static void onPurchasedFail(String itemId) {
        // itemId is sent as a quoted string: "7" gives js_on_purchased_fail_vigame("7").
        call_js(String.format("js_on_purchased_fail_vigame(\"%s\")", itemId));
    }


    public static void jsb_umengStatistics(final String jsonStr)
    {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Exceptions raised while handling the JSON are caught and printed, so they do not
                // propagate out of the posted runnable.
                try {
                    UmengMgr.handle(jsonStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void jsb_umengEvent(final String umengId, final String jsonStr)
    {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // umengId and the raw JSON string are passed to VigameMgr unchanged.
                    VigameMgr.getInstance().customStatistics(umengId, jsonStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void jsb_openPrivacyPolicy(final double callid)
    {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                VigameMgr.getInstance().openPrivacyPolicy();
            }
        });
    }

    public static void jsb_openUserAgreement(final double callid)
    {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                VigameMgr.getInstance().openUserAgreement();
            }
        });
    }

    public static void jsb_restartApp(final double callid)
    {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // restartApp exits the process; exceptions thrown before the exit are caught
                    // and printed.
                    SdkMgr.getInstance().restartApp();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void jsb_initIAP(final String uuid)
    {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "jsb_initIAP");
                // Registers the payment result callback with VigameMgr on the main thread.
                VigameMgr.getInstance().setPayResultCallback();
            }
        });
    }
}
