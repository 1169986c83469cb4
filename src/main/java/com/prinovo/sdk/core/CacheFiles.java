/*
 * Gives the path of the app cache directory and creates empty MP4 files, named by the current
 * millisecond, which it returns wrapped as an ImageFile.
 */
package com.prinovo.sdk.core;

import android.content.Context;

import com.prinovo.sdk.analytics.Logger2;
import com.prinovo.sdk.commons.ImageFile;
import com.prinovo.sdk.commons.ZeroTypeImageFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CacheFiles {

    public static String getCacheDirPath(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    public static ImageFile createVideoFile(String path) {
        String fd = "";
        File file = null;
        FileOutputStream fops = null;
        try {
            // The name is the current time in milliseconds, so two calls in the same millisecond
            // target the same file.
            file = new File(path, System.currentTimeMillis()+".mp4");
            fd = file.getAbsolutePath();
            // Opening and closing the stream creates an empty file, or truncates an existing one.
            // If opening fails, the path has already been set, so the returned object still
            // carries it.
            fops = new FileOutputStream(file);
            fops.close();

        } catch (IOException ioe) {
            Logger2.logException(ioe);
        }

        return new ZeroTypeImageFile(fd);
    }
}
