/*
 * Singleton that keeps a daily log file and a data directory under the app's writable path. init
 * must run first: it creates the log directory, opens that day's log file for appending, creates
 * the data directory, then prunes older logs. After that, log appends one flushed line per call. A
 * failure to open the log leaves the stream null, which turns log into a no-op, and sets isFail,
 * which skips the pruning.
 */
package com.game.file;

import android.app.Activity;
import android.util.Log;

import com.game.base.BaseUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileMgr
{
    private static final String TAG = "LayaBox-FileMgr";
    private static Activity m_activity = null;

    private static FileMgr instance = null;
    private String logFilePath = "";
    private String dataFilePath = "";
    private FileOutputStream logStream = null;
    /**
     * Set when the log file cannot be created or opened; deleteFile checks it and then does not
     * scan the log directory.
     */
    private boolean isFail = false;

    public static String getTag()
    {
        return TAG;
    }

    public static FileMgr getInstance() {
        if (instance == null) {
            synchronized (FileMgr.class) {
                if (instance == null) {
                    instance = new FileMgr();
                }
            }
        }
        return instance;
    }

    public void init(Activity act)
    {
        m_activity = act;
        String path = BaseUtil.getWritablePath();

        // The writable path is joined with no separator, so "log" and later "data" are appended
        // directly to whatever string it returns.
        logFilePath = path + "log";
        FileHelper.CreateDir (logFilePath);

        String name = getTimeStr();
        // The log file is named after the day's stamp plus ".txt", so every init on the same day
        // reuses the same file.
        String logFileName = logFilePath + String.format("/%s.txt", name);
        File file = new File (logFileName);

        try {
            file.createNewFile();
            // Append mode keeps lines from earlier runs on the same day.
            logStream = new FileOutputStream (logFileName, true);
        } catch (IOException e) {
            Log.e (TAG, "FileMgr.init log fail " + logFileName);
            isFail = true;
            e.printStackTrace ();
        }

        dataFilePath = path + "data";
        FileHelper.CreateDir (dataFilePath);
        Log.i (TAG, "file module init success");
        // This runs after the day's file exists, so that file matches the prefix and is kept while
        // logs from other days are removed.
        deleteFile (name);
    }

    public String getTimeStr()
    {
        // The pattern yyyyMMdd gives an eight-digit stamp in the device's default time zone; it
        // both names the log file and decides which logs survive cleanup.
        SimpleDateFormat sdf =new SimpleDateFormat ("yyyyMMdd");
        return sdf.format (new Date());
    }

    public void log(String msg)
    {
        // Until init has opened the stream, or if opening failed, messages are dropped silently.
        if (null == logStream) {
            return;
        }

        try {
            // Each message becomes one CRLF-terminated UTF-8 line and is flushed at once, so lines
            // already written are on disk if the process dies.
            byte[] data = (msg + "\r\n").getBytes ("UTF-8");
            logStream.write (data);
            logStream.flush ();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace ();
        } catch (IOException e) {
            e.printStackTrace ();
        }
    }

    public void deleteFile(String dateStr)
    {
        if (isFail) { return; }

        File file = new File (logFilePath);
        File[] files = file.listFiles();
        for (int i = 0; i < files.length; i++) {
            String name = files [i].getName();
            // Any entry whose name lacks the day's prefix is deleted, including empty
            // subdirectories.
            if (!name.startsWith (dateStr)) {
                files [i].delete ();
            }
        }
    }

    public String getDataFilePath()
    {
        return dataFilePath;
    }

    public void setDataFilePath(String dataFilePath)
    {
        this.dataFilePath = dataFilePath;
    }
}
