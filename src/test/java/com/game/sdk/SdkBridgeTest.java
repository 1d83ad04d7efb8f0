/*
 * Exercises the static SdkBridge entry points that JavaScript calls, covering reward video, in-app
 * purchase, statistics, custom events, policy pages and restart. Each test runs idle after the
 * calls and then checks the JS lines from js(), the replies, the tagged log lines or the started
 * intent. Ad and pay results are driven by hand, by moving ADParam states and by calling the pay
 * callback that PayNative keeps.
 */
package com.game.sdk;

import static demo.TestApp.idle;
import static demo.TestApp.js;
import static demo.TestApp.logs;
import static demo.TestApp.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norneVio.ADParam;
import com.vigame.pay.PayNative;

import unnamed.cq;
import unnamed.cr;

import demo.MainActivity;
import demo.TestApp;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkBridgeTest {
    private MainActivity activity;

    @Before
    public void start() {
        activity = TestApp.start();
    }

    @Test
    public void rewardVideoReadyRepliesUnlessCallIdIsMinusOne() throws Exception {
        SdkBridge.jsb_isRewardVideoReady(-1, "video");
        idle();
        // A callId of -1 means the caller wants no answer, so no reply is sent.
        assertNull(reply(SdkBridge.class, "jsb_isRewardVideoReady"));

        SdkBridge.jsb_isRewardVideoReady(3, "video");
        idle();
        JSONObject ready = reply(SdkBridge.class, "jsb_isRewardVideoReady");
        assertEquals(3, ready.getInt("callId"));
        // No video has loaded, so ready is false.
        assertFalse(ready.getBoolean("ready"));
    }

    @Test
    public void rewardVideoResultsReachJs() {
        SdkBridge.jsb_showRewardVideo("video");
        idle();
        // Asking for a video that is not ready sends the fail call to JS at once.
        assertEquals(Arrays.asList("RunJS js_on_reward_video_fail()"), js());

        ADParam video = new ADParam(1, "video", "", "TuiA");
        video.openSuccess();
        video.setStatusClosed();
        // openSuccess on a video sends the reward and setStatusClosed sends the close, while
        // closing an interstitial adds nothing to JS.
        new ADParam(2, "interstitial", "", "TuiA").setStatusClosed();
        assertEquals(Arrays.asList("RunJS js_on_reward_video_fail()", "RunJS js_on_reward_video_reward()",
                "RunJS js_on_reward_video_close()"), js());
    }

    @Test
    public void purchaseFailsUnpaidAndSucceedsPaid() throws Exception {
        SdkBridge.jsb_initIAP("player");
        SdkBridge.jsb_recharge(2);
        idle();
        // Product 2 is ordered with price 3000, currency 10 and the product's text as user data.
        assertTrue(logs("PayNative").contains("orderPay id=2 price=3000 currency=10 userData=300 gems"));
        // With no billing service the order fails and JS gets the reason as a quoted string.
        assertEquals(Arrays.asList("RunJS js_on_purchased_fail_vigame(\"unpaid: no billing service\")"), js());

        Field registered = PayNative.class.getDeclaredField("payResultCallback");
        // The callback sits in a private static field of PayNative, so reflection reads it to
        // report a finished pay by hand.
        registered.setAccessible(true);
        ((cq.b) registered.get(null)).onPayFinish(new cr(0, 2, 3000, 0, ""));
        idle();
        // The success line is the second JS call, after the earlier fail, and carries the product
        // id 2.
        assertEquals("RunJS js_on_purchased_success_vigame(2 , \" 0\")", js().get(1));
        // A paid order is also recorded in the statistics with the price 3000 as a double.
        assertEquals(Arrays.asList("pay 3000.0 2 1 3000.0 0"), logs("fs"));
    }

    @Test
    public void statisticsActsReachTheStatistics() {
        String[] acts = {
            "{\"act\":\"startLevel\",\"params\":[\"3\"]}",
            "{\"act\":\"finishLevel\",\"params\":[\"3\"]}",
            "{\"act\":\"failLevel\",\"params\":[\"4\"]}",
            "{\"act\":\"buy\",\"params\":[\"sword\",2,50]}",
            "{\"act\":\"pay\",\"params\":[600,1,2]}",
            "{\"act\":\"onProfileSignIn\",\"params\":[\"wechat\",\"p1\"]}",
            "{\"act\":\"onProfileSignOff\",\"params\":[]}",
            "{\"act\":\"setPlayerLevel\",\"params\":[12]}",
            "{\"act\":\"setTraceSleepTime\",\"params\":[5]}",
            "{\"act\":\"noSuchAct\",\"params\":[]}",
        };
        for (String act : acts) {
            SdkBridge.jsb_umengStatistics(act);
        }
        idle();
        // setTraceSleepTime and the unknown act leave no line, so eight lines come from ten acts.
        // finishLevel and failLevel log null for their missing second value, buy logs its price as
        // 50.0, and onProfileSignIn logs its two values in reverse order.
        assertEquals(Arrays.asList("startLevel 3", "finishLevel 3 null", "failLevel 4 null", "buy sword 2 50.0",
                "pay 600.0 1.0 2", "profileSignIn p1 wechat", "profileSignOff", "setPlayerLevel 12"), logs("fs"));
    }

    @Test
    public void customEventBecomesAStringMap() {
        SdkBridge.jsb_umengEvent("share", "{\"count\":2}");
        // Malformed JSON drops the event, so only the share event reaches the log.
        SdkBridge.jsb_umengEvent("bad", "{");
        idle();
        // The JSON values become strings in a map, so {"count":2} logs as {count=2}.
        assertEquals(Arrays.asList("event share {count=2}"), logs("fs"));
    }

    @Test
    public void privacyPolicyAndUserAgreementOpen() {
        SdkBridge.jsb_openPrivacyPolicy(1);
        SdkBridge.jsb_openUserAgreement(2);
        idle();
        assertEquals(Arrays.asList("openPrivacyPolicy"), logs("ProtocolUtil"));
        assertEquals(Arrays.asList("open"), logs("UserAgreement"));
    }

    @Test
    public void restartStartsMainActivityInANewTaskThenExits() {
        // NoExit is installed around the restart so that the process exit can be caught and its
        // status recorded.
        TestApp.NoExit noExit = new TestApp.NoExit();
        System.setSecurityManager(noExit);
        try {
            SdkBridge.jsb_restartApp(1);
            idle();
        } finally {
            System.setSecurityManager(null);
        }
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // NEW_TASK with CLEAR_TASK starts MainActivity in a fresh task and clears the old one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        // The restart exits the process with status 0.
        assertEquals(Integer.valueOf(0), noExit.status);
    }
}
