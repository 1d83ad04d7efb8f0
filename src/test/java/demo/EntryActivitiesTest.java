/*
 * Covers the activities the app can be entered through: the pay answer entries, MainActivity's
 * back handling and the end of the splash. Pay entries are built with Robolectric controllers, and
 * the exit path runs under NoExit so that System.exit is caught and its status kept.
 */
package demo;

import static demo.TestApp.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.norneVio.SplashManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EntryActivitiesTest {

    @Test
    public void wxPayEntriesHandThemselvesOnThenFinish() {
        // Each of the three entries finishes in onCreate and logs both the intent it starts with
        // and any later intent it is handed.
        Class<?>[] entries = {com.dn.cpyr.mxlx.WXPayEntryActivity.class, com.dn.tgxm.gg.wxapi.WXPayEntryActivity.class,
                com.dn.tgxm.fkzy.wxapi.WXPayEntryActivity.class};
        for (Class<?> entry : entries) {
            @SuppressWarnings("unchecked")
            ActivityController<Activity> controller = Robolectric.buildActivity((Class<Activity>) entry, new Intent("pay.answer")).create();
            assertTrue(controller.get().isFinishing());
            Intent answer = new Intent("pay.answer.again");
            controller.newIntent(answer);
            assertEquals(Arrays.asList("onCreate " + entry.getName(), "onNewIntent " + answer), logs("dl"));
            // Clearing the log keeps each entry's check to its own two lines.
            ShadowLog.clear();
        }
    }

    @Test
    public void backOpensExitDialogWhoseOkExits() {
        MainActivity activity = TestApp.start();
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Back only shows the dialog; the activity keeps running.
        assertFalse(activity.isFinishing());

        TestApp.NoExit noExit = new TestApp.NoExit();
        System.setSecurityManager(noExit);
        try {
            // The OK button tells the core that the game ends, finishes the activity and exits
            // with status 0.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestApp.idle();
        } catch (SecurityException exited) {
            // System.exit, stopped here.
        } finally {
            System.setSecurityManager(null);
        }
        assertEquals(Arrays.asList("gameExit"), logs("CoreNative"));
        assertTrue(activity.isFinishing());
        assertEquals(Integer.valueOf(0), noExit.status);
    }

    @Test
    public void splashEndFinishesTheSplashActivity() {
        MainActivity main = TestApp.start();
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        // onSplashEnd finishes just the activity it is given, so the main activity keeps running.
        SplashManager.getInstance().onSplashEnd(splash);
        assertTrue(splash.isFinishing());
        assertFalse(main.isFinishing());
    }
}
