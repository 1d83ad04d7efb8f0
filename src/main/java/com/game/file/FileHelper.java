/*
 * Static helpers for whole-file text reads and writes, directory creation and file deletion.
 * Failures never reach the caller as exceptions: they come back as a null or false result, or are
 * only logged. Nothing is shared between calls except the log tag.
 */
package com.game.file;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileHelper
{
    private static final String TAG = "LayaBox-FileHelper";

    /**
     * Returns the whole file decoded as UTF-8, or null when the path is null, the file does not
     * exist or a read step throws. A missing file returns null without logging.
     */
    public static String Read(String filePath)
    {
        if (filePath == null) {
            Log.e(TAG, "FileHelper.Read filePath not found " + filePath);
            return null;
        }

        File file = new File(filePath);
        if (!file.exists()) { return null; }

        String content = null;
        FileInputStream inputStream = null;

        try {
            inputStream = new FileInputStream (file);
            // The buffer is sized from available(), which for a local file stream is the count of
            // bytes left, and is filled by a single read call.
            int len = inputStream.available();
            byte[] buf = new byte [len];
            inputStream.read(buf);
            content = new String(buf, "UTF-8");
        } catch (Exception e) {
            Log.e(TAG, "FileHelper.Read fail " + filePath);
            e.printStackTrace ();
            // Closing here and nulling the reference stops the finally block from closing the same
            // stream a second time.
            if (null != inputStream) {
                try {
                    inputStream.close();
                    inputStream = null;
                } catch (IOException ioe) {}
            }
        } finally {
            if (null != inputStream) {
                try {
                    inputStream.close ();
                } catch (IOException ioe) {}
            }
        }

        return content;
    }

    /**
     * Replaces the file's contents, creating the file if needed. It returns false if opening or
     * writing throws, which includes a null content or a missing parent directory.
     */
    public static boolean Write(String filePath, String content)
    {
        File file = new File(filePath);
        FileOutputStream outStream = null;
        boolean ret = true;

        try {
            outStream = new FileOutputStream(file);
            // getBytes() with no argument encodes with the platform default charset.
            outStream.write(content.getBytes());
            outStream.flush();
        } catch (Exception e) {
            Log.e(TAG, "FileHelper.Write fail " + filePath);
            ret = false;
            if (null != outStream) {
                try {
                    outStream.close ();
                    outStream = null;
                } catch (IOException ioe) {}
            }
        } finally {
            if (null != outStream) {
                try {
                    outStream.close ();
                } catch (IOException ioe) {}
            }
        }

        return ret;
    }

    public static void CreateDir(String path)
    {
        try {
            File file = new File (path);
            if (!file.exists ()) {
                // mkdir creates only the last path element, so the parent must already exist; its
                // boolean result is not checked.
                file.mkdir();
            }
        } catch (Exception e) {
            Log.e (TAG, "FileHelper.CreateDir fail " + path);
        }
    }

    public static void DeleteFile(String path)
    {
        try {
            File file = new File (path);
            if(file.exists())
            {
                // File.delete removes a file or an empty directory and otherwise returns false;
                // the result is ignored here.
                file.delete();
            }
        } catch (Exception e) {
            Log.e (TAG, "FileHelper.DeleteFile fail " + path);
        }
    }
}
