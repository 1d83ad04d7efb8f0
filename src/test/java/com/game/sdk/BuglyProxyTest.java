/*
 * Checks that BuglyProxy passes the user id and scene tag to Bugly and that a posted exception
 * ends up as one crash row in Bugly's local database. Bugly writes that row on its own thread, so
 * the test polls the database until the row appears.
 */
package com.game.sdk;

import static org.junit.Assert.assertEquals;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.tencent.bugly.crashreport.CrashReport;

import demo.MainActivity;
import demo.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuglyProxyTest {

    @Test
    public void buglyRecordsUserTagAndCaughtException() throws Exception {
        MainActivity activity = TestApp.start();
        BuglyProxy.SetUserId("player-7");
        BuglyProxy.SetTag(42);
        assertEquals("player-7", CrashReport.getUserId());
        // The scene tag is read back through the activity's context.
        assertEquals(42, CrashReport.getUserSceneTagId(activity));

        BuglyProxy.PostException("boom");
        TestApp.idle();
        // Bugly records the report in its own database on its own thread; its upload fails here.
        SQLiteDatabase db = activity.openOrCreateDatabase("bugly_db_", 0, null);
        long reports = 0;
        // Polls every 100 ms, at most 100 times or about ten seconds, and stops at the first
        // nonzero count.
        for (int i = 0; i < 100 && reports == 0; i++) {
            Thread.sleep(100);
            try {
                reports = DatabaseUtils.queryNumEntries(db, "t_cr");
            } catch (SQLiteException notYet) {
                // Bugly has not made its tables yet.
            }
        }
        // Exactly one report is expected for the one posted exception.
        assertEquals(1, reports);
    }
}
