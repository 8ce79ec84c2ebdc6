package com.alnevel.library.bridge.view;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtil {

    /**
     * The app's external cache folder when external storage is mounted, else its internal cache
     * folder, plus {@code uniqueName}; the folder is created if missing.
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        File cacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // This can return null even when storage is mounted, so the internal cache is the
            // fallback in both cases.
            cacheDir = context.getExternalCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        File dir = new File(cacheDir, uniqueName);
        dir.mkdirs();
        return dir;
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles gives null for a plain file, so only folders recurse.
        File[] children = file.listFiles();
        if (children != null) {
            // Children go first because a folder is only deleted once it is empty.
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
