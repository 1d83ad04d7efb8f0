package demo;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.norneVio.ADAgents.TuiAAgent;
import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.norneVio.TuiACheckServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Plays the ad SDK's part for the TuiA agent, and the viewer's: loads, opens and closes an
 * interstitial, then a reward video checked by the stand-in check server, and prints each ad's
 * outcome and what reached JS. Run: mvn -q test -Dtest=TuiAPlay
 */
@RunWith(RobolectricTestRunner.class)
public class TuiAPlay {

    @Test
    public void play() throws Exception {
        TuiACheckServer server = new TuiACheckServer();
        System.setProperty("tuia.checkServer", server.address());
        try {
            Activity activity = TestApp.start();
            TuiAAgent agent = new TuiAAgent();
            agent.init(activity);
            agent.loadAdSource(new ADSourceParam("tuia-app", "tuia-key"));

            ADParam plaque = new ADParam(1, "interstitial", "https://ad.example/plaque", TuiAAgent.AGENTNAME);
            agent.loadIntersitial(plaque);
            agent.openIntersitial(plaque);
            closeButton(activity).performClick();

            ADParam video = new ADParam(2, "video", "https://ad.example/video?slot=1", TuiAAgent.AGENTNAME);
            agent.loadVideo(video);
            agent.openVideo(video);
            System.out.println("video page: " + videoPage().getUrl());
            server.watched(TestApp.ANDROID_ID);
            closeVideo();

            for (String line : TestApp.logs("ADParam", "ADManager", "ExportJavaFunction", "ConchJNI")) {
                System.out.println(line);
            }
        } finally {
            System.clearProperty("tuia.checkServer");
            server.stop();
        }
    }

    /** The interstitial's close button, beside its content in the layout that the agent added. */
    public static android.view.View closeButton(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return ((ViewGroup) content.getChildAt(0)).getChildAt(1);
    }

    private static ViewGroup videoLayout() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    public static WebView videoPage() {
        return (WebView) videoLayout().getChildAt(1);
    }

    /** Closes the video dialog as a viewer would, then waits for the check's answer to arrive. */
    public static void closeVideo() throws InterruptedException {
        int seen = TestApp.logs("ADManager").size();
        videoLayout().getChildAt(0).performClick();
        for (int i = 0; i < 200 && TestApp.logs("ADManager").size() == seen; i++) {
            Thread.sleep(25);
            TestApp.idle();
        }
    }
}
