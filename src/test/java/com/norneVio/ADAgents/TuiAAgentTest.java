/*
 * Tests TuiAAgent's interstitial and video ads against a local check server, with the daily open
 * limits kept by TuiAUtils. Each ad's outcome is read back from the ADParam log lines carrying its
 * id and type. Moving a stored last-open time two days back makes the next load count as a new
 * day.
 */
package com.norneVio.ADAgents;

import static demo.TestApp.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.norneVio.TuiACheckServer;
import com.norneVio.Utils.TuiAUtils;

import demo.TestApp;
import demo.TuiAPlay;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TuiAAgentTest {
    /**
     * Two days in milliseconds, 2 × 24 × 60 × 60 × 1000 = 172,800,000.
     */
    private static final long TWO_DAYS = 2L * 24 * 60 * 60 * 1000;
    private Activity activity;
    private TuiAAgent agent;
    private TuiACheckServer server;

    @Before
    public void start() throws Exception {
        server = new TuiACheckServer();
        // The agent finds the check server through this property, so it is set before the app
        // starts and cleared after each test.
        System.setProperty("tuia.checkServer", server.address());
        activity = TestApp.start();
        agent = new TuiAAgent();
        agent.init(activity);
        // Loading an ad source gives the agent a nonempty app id, which loads need to succeed.
        agent.loadAdSource(new ADSourceParam("app", "key"));
    }

    @After
    public void stop() {
        System.clearProperty("tuia.checkServer");
        server.stop();
    }

    private static List<String> outcome(ADParam param) {
        // For example, id 1 of a video gives the prefix "id=1 type=video ", which is cut off so
        // only the outcome stays.
        String prefix = "id=" + param.getId() + " type=" + param.getType() + " ";
        List<String> out = new ArrayList<>();
        for (String line : logs("ADParam")) {
            if (line.startsWith(prefix)) {
                out.add(line.substring(prefix.length()));
            }
        }
        return out;
    }

    @Test
    public void interstitialOpensThreeTimesADayAndResetsOnANewDay() {
        for (int i = 1; i <= 3; i++) {
            ADParam plaque = new ADParam(i, "interstitial", "https://ad.example/p", "TuiA");
            agent.loadIntersitial(plaque);
            agent.openIntersitial(plaque);
            assertEquals(Arrays.asList("loadSuccess", "openSuccess"), outcome(plaque));
        }
        ADParam fourth = new ADParam(4, "interstitial", "https://ad.example/p", "TuiA");
        agent.loadIntersitial(fourth);
        // Three opens fill the day's interstitial limit, so a fourth load fails.
        assertEquals(Arrays.asList("loadFail"), outcome(fourth));

        TuiAUtils.getInstance(activity).setTime(false, System.currentTimeMillis() - TWO_DAYS);
        ADParam nextDay = new ADParam(5, "interstitial", "https://ad.example/p", "TuiA");
        agent.loadIntersitial(nextDay);
        assertEquals(Arrays.asList("loadSuccess"), outcome(nextDay));
        // A load on a new day resets the open count to 0, and it stays 0 because this ad is never
        // opened.
        assertEquals(0, TuiAUtils.getInstance(activity).getPlaqueOpenCount());
    }

    @Test
    public void interstitialFailsWhileTheAppIdIsEmpty() {
        TuiAAgent noSource = new TuiAAgent();
        noSource.init(activity);
        ADParam plaque = new ADParam(1, "interstitial", "https://ad.example/p", "TuiA");
        noSource.loadIntersitial(plaque);
        noSource.openIntersitial(plaque);
        // Without loadAdSource the app id stays empty, so both the load and the open fail.
        assertEquals(Arrays.asList("loadFail", "openFail"), outcome(plaque));
    }

    @Test
    public void interstitialCloseButtonHidesItAndClosesTheAd() {
        ADParam plaque = new ADParam(1, "interstitial", "https://ad.example/p", "TuiA");
        agent.loadIntersitial(plaque);
        agent.openIntersitial(plaque);
        View close = TuiAPlay.closeButton(activity);
        View layout = (View) close.getParent();
        assertEquals(View.VISIBLE, layout.getVisibility());
        close.performClick();
        // The click hides the whole layout holding the button and then logs closed.
        assertEquals(View.GONE, layout.getVisibility());
        assertEquals(Arrays.asList("loadSuccess", "openSuccess", "closed"), outcome(plaque));
    }

    @Test
    public void videoOpensOnceADayAndResetsOnANewDay() throws Exception {
        ADParam video = new ADParam(1, "video", "https://ad.example/v?slot=1", "TuiA");
        agent.loadVideo(video);
        agent.openVideo(video);
        // The device id is added with & because the URL already has a query.
        assertEquals("https://ad.example/v?slot=1&device_id=" + TestApp.ANDROID_ID, TuiAPlay.videoPage().getUrl());
        ADParam second = new ADParam(2, "video", "https://ad.example/v", "TuiA");
        agent.loadVideo(second);
        // One opened video fills the day's limit, so the second load fails.
        assertEquals(Arrays.asList("loadFail"), outcome(second));

        TuiAUtils.getInstance(activity).setTime(true, System.currentTimeMillis() - TWO_DAYS);
        ADParam nextDay = new ADParam(3, "video", "https://ad.example/v", "TuiA");
        agent.loadVideo(nextDay);
        assertEquals(Arrays.asList("loadSuccess"), outcome(nextDay));
    }

    private ADParam watchVideo(int id) throws Exception {
        // Resetting the count lets each call open a video again on the same day.
        TuiAUtils.getInstance(activity).setVideoOpenCount(0);
        ADParam video = new ADParam(id, "video", "https://ad.example/v", "TuiA");
        agent.loadVideo(video);
        agent.openVideo(video);
        TuiAPlay.closeVideo();
        return video;
    }

    @Test
    public void closedVideoIsRewardedOnlyWhenTheServerSaysWatched() throws Exception {
        server.watched(TestApp.ANDROID_ID);
        ADParam watched = watchVideo(1);
        // closed comes before openSuccess because success is decided only after the close, once
        // the server has confirmed the watch.
        assertEquals(Arrays.asList("loadSuccess", "closed", "openSuccess"), outcome(watched));
        // The watched video is reported with result 1 and rewarded in JS.
        assertEquals(Arrays.asList("onADTJ id=1 type=video event=1 result=1"), logs("ADManager"));
        assertTrue(TestApp.js().contains("RunJS js_on_reward_video_reward()"));

        server.stop();
        server = new TuiACheckServer();
        System.setProperty("tuia.checkServer", server.address());
        ADParam unwatched = watchVideo(2);
        // A fresh server that has no watched device answers no, so the open fails.
        assertEquals(Arrays.asList("loadSuccess", "closed", "openFail"), outcome(unwatched));

        server.stop();
        ADParam noServer = watchVideo(3);
        // With the server stopped the check cannot finish, and the open fails the same way, with
        // result 0.
        assertEquals(Arrays.asList("loadSuccess", "closed", "openFail"), outcome(noServer));
        assertEquals(Arrays.asList("onADTJ id=1 type=video event=1 result=1", "onADTJ id=2 type=video event=1 result=0",
                "onADTJ id=3 type=video event=1 result=0"), logs("ADManager"));
        assertTrue(TestApp.js().contains("RunJS js_on_reward_video_fail()"));
    }
}
