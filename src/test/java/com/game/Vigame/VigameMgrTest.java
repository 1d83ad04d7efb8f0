/*
 * Checks that VigameMgr answers app, channel, ad, pay, statistics, SDK-page and push queries under
 * Robolectric, and that each call reaches its delegate. Each test starts the app through TestApp
 * and then compares the values returned with the lines logs gives back for a tag, in call order. A
 * query that is answered without a delegate leaves no line, so the expected lists name only the
 * calls that log.
 */
package com.game.Vigame;

import static demo.TestApp.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.vigame.xyx.XYXNative;

import demo.TestApp;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.fu;

@RunWith(RobolectricTestRunner.class)
public class VigameMgrTest {
    private VigameMgr mgr;

    @Before
    public void start() {
        // TestApp.start runs before each test so that every test gets a started app and the shared
        // manager instance.
        TestApp.start();
        mgr = VigameMgr.getInstance();
    }

    @Test
    public void appAndChannelInfo() {
        assertEquals("Game", mgr.getAppName());
        assertEquals("com.dn.tgxm.gg", mgr.getPackName());
        assertEquals("1.0", mgr.getAppVer());
        assertEquals("", mgr.getChannel());
        assertEquals("", mgr.getProjectId());
        assertEquals("", mgr.getImei());
        assertNull(mgr.getValueForKey("shop"));
        // In this environment the exit flag is on and the button and market types are 0.
        assertTrue(mgr.isExitGame());
        assertEquals(0, mgr.getButtonType(2));
        assertEquals(0, mgr.getMarketType());
        // getGiftCtrlFlagUse hands back the value it was given, 5 in, 5 out.
        assertEquals(5, mgr.getGiftCtrlFlagUse(5));
        // Of all the calls above, only getValueForKey leaves a line under this tag.
        assertEquals(Arrays.asList("getValueForKey shop"), logs("fm"));
    }

    @Test
    public void adQueriesAndActions() {
        assertFalse(mgr.isAdReady2("video", "home"));
        mgr.closeAd("banner");
        assertEquals(0, mgr.getVideoLimitOpenNum());
        assertFalse(mgr.isAdOpen("banner"));
        assertFalse(mgr.isAdBeOpenInLevel("interstitial", 3));
        assertFalse(mgr.isAdTypeExist("native"));
        assertNull(mgr.getAdPositionParam("home", "delay"));
        // getVideoLimitOpenNum is missing from the list, so it answers 0 without logging; each
        // other call logs its name and arguments in order.
        assertEquals(Arrays.asList("isAdReady2 video home", "closeAd banner", "isAdOpen banner",
                "isAdBeOpenInLevel interstitial 3", "isAdTypeExist native", "getAdPositionParam home delay"), logs("ADNative"));
    }

    @Test
    public void payAndMarket() {
        mgr.orderPay(7, 100, 10, "gift");
        assertFalse(mgr.isMoreGame());
        mgr.openMoreGame();
        mgr.openMarket("com.other.game");
        mgr.openAppraise();
        // isMoreGame does not log; the three open calls each log once.
        assertEquals(Arrays.asList("orderPay id=7 price=100 currency=10 userData=gift", "openMoreGame",
                "openMarket com.other.game", "openAppraise"), logs("PayNative"));
    }

    @Test
    public void statisticsCalls() {
        mgr.finishLevelStatistics("5", "3 stars");
        mgr.failLevelStatistics("6", "timeout");
        mgr.payStatistics(600, "gems", 2, 300, 1);
        // The int arguments reach the log as doubles, so 600 shows as 600.0 and 300 as 300.0,
        // while the counts 2 and 1 stay whole.
        assertEquals(Arrays.asList("finishLevel 5 3 stars", "failLevel 6 timeout", "pay 600.0 gems 2 300.0 1"), logs("fs"));
    }

    @Test
    public void sdkPagesAndCdKeys() {
        mgr.openActivityView();
        mgr.openNotice();
        mgr.submitRank(1, 900, 2, 0);
        mgr.openRank();
        mgr.openUserFeedback();
        // isSupportCDKey answers false without logging.
        assertFalse(mgr.isSupportCDKey());
        mgr.useCDKey("K1");
        mgr.useCDKey("K2", null);
        assertEquals(Arrays.asList("open"), logs("fk"));
        assertEquals(Arrays.asList("open"), logs("fn"));
        assertEquals(Arrays.asList("submit index=1 value=900 subindex=2 weightingType=0", "open"), logs("Rank"));
        assertEquals(Arrays.asList("open"), logs("Feedback"));
        // The two-argument useCDKey logs its callback form even when the callback passed is null.
        assertEquals(Arrays.asList("use K1", "use K2 with result callback"), logs("fl"));
    }

    @Test
    public void pushActsOnTheFirstItemOnly() {
        // With an empty item list the push calls do nothing, so no line is logged.
        mgr.reporPushData();
        mgr.respondPushClick();
        assertTrue(logs("ft").isEmpty());

        fu first = new fu();
        // getConfig hands back one shared config whose item list the test fills in place, and
        // getPushData returns that same object.
        XYXNative.getConfig().getItemList().addAll(Arrays.asList(first, new fu()));
        assertEquals(XYXNative.getConfig(), mgr.getPushData());
        mgr.reporPushData();
        mgr.respondPushClick();
        // Only the first item is shown and clicked; the second is never logged.
        assertEquals(Arrays.asList("exposureShow " + first, "handleClick " + first), logs("ft"));
    }
}
