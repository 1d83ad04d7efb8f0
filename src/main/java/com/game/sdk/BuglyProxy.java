/*
 * Static wrapper around Bugly's CrashReport that tags the current user and scene and reports
 * caught errors. InitContext must run before SetTag, because SetTag passes the stored context.
 * PostException reports on the main thread.
 */
package com.game.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;

public class BuglyProxy {
    private static Context m_context;
    public static Handler m_Handler = new Handler(Looper.getMainLooper());

    public static void InitContext(Context context)
    {
        m_context = context;
    }

    public static void SetUserId(String id)
    {
        CrashReport.setUserId (id);
    }

    public static void SetTag(int tag)
    {
        CrashReport.setUserSceneTag (m_context, tag);
    }

    public static void PostException(final String log)
    {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d ("BuglyProxy", "PostException : " + log);
                // The message is wrapped in a new Throwable, so Bugly records it as a caught
                // exception carrying this runnable's stack.
                CrashReport.postCatchedException (new Throwable (log));
            }
        });
    }
}
