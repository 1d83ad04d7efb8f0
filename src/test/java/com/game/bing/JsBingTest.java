/*
 * Drives the JsBing JavaScript bridge under Robolectric and checks the reply each call sends back.
 * The calls do their work asynchronously, so each test runs idle before it reads the latest reply
 * for a method or checks a file, a vibrator or the clipboard. The file tests cover paths inside
 * and outside the writable directory and a missing file.
 */
package com.game.bing;

import static demo.TestApp.idle;
import static demo.TestApp.reply;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Vibrator;

import com.game.base.BaseUtil;

import demo.MainActivity;
import demo.TestApp;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class JsBingTest {
    private MainActivity activity;
    private String writable;

    @Before
    public void start() {
        activity = TestApp.start();
        // The writable path ends in a separator, as the plain string joins below show, for example
        // writable + "data/a.txt".
        writable = BaseUtil.getWritablePath();
    }

    @Test
    public void fileWriteReadAndDeleteInsideWritable() throws Exception {
        JsBing.FileWrite(1, "data/a.txt", "hello");
        // Without idle the queued write has not run yet, so reply would not find its answer.
        idle();
        JSONObject write = reply(JsBing.class, "FileWrite");
        assertEquals(1, write.getInt("callId"));
        // The write reply echoes the relative path that was passed in, while the read reply below
        // gives the full path under writable.
        assertEquals("data/a.txt", write.getString("filePath"));
        assertTrue(write.getBoolean("success"));

        JsBing.FileRead(2, "data/a.txt");
        idle();
        JSONObject read = reply(JsBing.class, "FileRead");
        assertEquals(2, read.getInt("callId"));
        assertEquals(writable + "data/a.txt", read.getString("filePath"));
        assertTrue(read.getBoolean("success"));
        assertEquals("hello", read.getString("content"));

        JsBing.DeleteFile("data/a.txt");
        idle();
        assertFalse(new File(writable + "data/a.txt").exists());
    }

    @Test
    public void pathsOutsideWritableAndMissingFilesFail() throws Exception {
        // "../" climbs out of writable, so this file lies in its parent directory.
        File outside = new File(writable + "../outside.txt");
        JsBing.FileWrite(3, "../outside.txt", "x");
        idle();
        assertFalse(reply(JsBing.class, "FileWrite").getBoolean("success"));
        // The refused write creates no file at all.
        assertFalse(outside.exists());

        // The file is made directly, so the failed read below comes from the path being outside
        // writable and not from a missing file.
        Files.write(outside.toPath(), "secret".getBytes(StandardCharsets.UTF_8));
        JsBing.FileRead(4, "../outside.txt");
        idle();
        assertFalse(reply(JsBing.class, "FileRead").getBoolean("success"));
        // DeleteFile is given the full outside path and leaves the file in place.
        JsBing.DeleteFile(outside.getPath());
        idle();
        assertTrue(outside.exists());

        JsBing.FileRead(5, "data/missing.txt");
        idle();
        JSONObject missing = reply(JsBing.class, "FileRead");
        assertEquals(5, missing.getInt("callId"));
        // A missing file still gets a reply with its callId; it carries only success false.
        assertFalse(missing.getBoolean("success"));
    }

    @Test
    public void logAppendsLinesToTodaysFile() throws Exception {
        JsBing.Log("first");
        JsBing.Log("second");
        idle();
        // The log file is named from the day's date in yyyyMMdd form under log/, and each Log call
        // appends its text and CRLF in call order.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        byte[] log = Files.readAllBytes(new File(writable + "log/" + today + ".txt").toPath());
        assertEquals("first\r\nsecond\r\n", new String(log, StandardCharsets.UTF_8));
    }

    @Test
    public void checkNetAndElapsedRealtime() throws Exception {
        JsBing.CheckNet(6);
        JsBing.GetElapsedRealtime(7);
        idle();
        JSONObject net = reply(JsBing.class, "CheckNet");
        assertEquals(6, net.getInt("callId"));
        assertTrue(net.getBoolean("available"));
        JSONObject time = reply(JsBing.class, "GetElapsedRealtime");
        assertEquals(7, time.getInt("callId"));
        // The test clock does not move between the reply and this check, so both readings match
        // exactly.
        assertEquals(SystemClock.elapsedRealtime(), time.getLong("elapsedRealtime"));
    }

    @Test
    public void deviceInfoKeepsOneIdFromAndroidId() throws Exception {
        JsBing.GetDeviceInfo(8);
        idle();
        JSONObject first = reply(JsBing.class, "GetDeviceInfo");
        JsBing.GetDeviceInfo(9);
        idle();
        JSONObject second = reply(JsBing.class, "GetDeviceInfo");
        // The device id is the name-based UUID of the Android id's bytes, so two calls give the
        // same value.
        String expected = UUID.nameUUIDFromBytes(TestApp.ANDROID_ID.getBytes()).toString();
        assertEquals(8, first.getInt("callId"));
        assertEquals(expected, first.getString("deviceId"));
        assertEquals(expected, second.getString("deviceId"));
        assertEquals(Locale.getDefault().toString(), first.getString("language"));
        assertTrue(first.getBoolean("available"));
        assertEquals(SystemClock.elapsedRealtime(), first.getLong("elapsedRealtime"));
        // In this environment both the top and bottom heights come back as 0.
        assertEquals(0, first.getInt("topHeight"));
        assertEquals(0, first.getInt("bottomHeight"));
    }

    @Test
    public void openBrowserStartsChooserOnlyWhenSomethingCanView() throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        JsBing.OpenBrowser(10, "https://example.com", "Open with");
        idle();
        // With nothing able to view the URL, no activity starts, yet the call still replies with
        // its callId.
        assertNull(shadow.getNextStartedActivity());
        assertEquals(10, reply(JsBing.class, "OpenBrowser").getInt("callId"));

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.browser";
        browser.activityInfo.name = "org.browser.Main";
        // Registering a browser makes the view intent resolvable, so the second call starts a
        // chooser.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, browser);
        JsBing.OpenBrowser(11, "https://example.com", "Open with");
        idle();
        Intent started = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        assertEquals("Open with", started.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the view intent, whose data is the URL that was passed in.
        Intent target = started.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("https://example.com"), target.getData());
        assertEquals(11, reply(JsBing.class, "OpenBrowser").getInt("callId"));
    }

    @Test
    public void vibrateTakesOneDurationOrAPattern() {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        JsBing.Vibrate("{\"params\":[300]}");
        idle();
        // One value in params is taken as a single duration in milliseconds.
        assertEquals(300, shadowOf(vibrator).getMilliseconds());

        JsBing.Vibrate("{\"params\":[0,100,50,200]}");
        idle();
        assertArrayEquals(new long[]{0, 100, 50, 200}, shadowOf(vibrator).getPattern());
        // Several values are taken as an on-off pattern, and -1 means it plays once without
        // repeating.
        assertEquals(-1, shadowOf(vibrator).getRepeat());

        JsBing.Vibrate("{\"params\":");
        idle();
        // Malformed JSON starts no vibration, so the vibrator still holds the last pattern.
        assertArrayEquals(new long[]{0, 100, 50, 200}, shadowOf(vibrator).getPattern());
    }

    @Test
    public void copyTextSetsPrimaryClip() {
        JsBing.CopyText("invite 42");
        idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text becomes the first item of the primary clip.
        assertEquals("invite 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
