/*
 * Checks, under Robolectric, what MainActivity does as it starts: the log and data folders it
 * makes under the external cache dir, the removal of an older log file, and when it asks for the
 * phone-state permission. Each test builds the activity with setup(), which runs its lifecycle
 * through resume, then reads the result from the file system or from the shadow activity's last
 * permission request.
 */
package demo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startMakesTodaysLogAndDataFolderAndDropsOldLogs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File writable = app.getExternalCacheDir();
        // A log whose name is a past date in the same folder; the test expects start-up to delete
        // it while it creates today's log.
        File oldLog = new File(writable, "log/20000101.txt");
        oldLog.getParentFile().mkdirs();
        assertTrue(oldLog.createNewFile());

        Robolectric.buildActivity(MainActivity.class).setup();

        // The name is the current date as eight digits, year then month then day, matching the
        // name the activity gives today's log.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        assertTrue(new File(writable, "log/" + today + ".txt").isFile());
        assertTrue(new File(writable, "data").isDirectory());
        assertFalse(oldLog.exists());
    }

    @Test
    public void phoneStateIsAskedOnlyForTheKnownAndroidIdWhenNotGranted() {
        // TestApp.start writes the given ANDROID_ID to secure settings before building the
        // activity; with this id and the permission not yet granted, the activity asks for
        // READ_PHONE_STATE alone, with request code 0.
        ShadowActivity.PermissionsRequest request = shadowOf(TestApp.start("9774d56d682e549c")).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);
        assertEquals(0, request.requestCode);

        // With the default TestApp id no request is made at all.
        assertNull(shadowOf(TestApp.start(TestApp.ANDROID_ID)).getLastRequestedPermission());

        // Once the application holds the permission, even the id that led to a request above leads
        // to none.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertNull(shadowOf(TestApp.start("9774d56d682e549c")).getLastRequestedPermission());
    }
}
