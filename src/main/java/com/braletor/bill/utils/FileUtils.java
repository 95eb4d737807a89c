/*
 * Writes and reads whole UTF-8 text files by name in the app's own external files folder. A save
 * replaces any earlier content of the file. Both methods log an IOException under the shared tag
 * instead of throwing it, so a failed read only shows up as an empty string.
 */
package com.braletor.bill.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Text files in the app's folder on external storage.
 */
public class FileUtils {

    /**
     * True only when the storage state reports mounted. Neither the save nor the read method
     * checks this for itself.
     */
    public static boolean isSdCardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static void saveFileToSD(Context context, String name, String content) {
        try {
            Files.write(new File(context.getExternalFilesDir(null), name).toPath(), content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e("UNITYCALL", "saveFileToSD " + name, e);
        }
    }

    /**
     * The file's text, or "" when it is absent.
     */
    public static String readFromSD(Context context, String name) {
        File file = new File(context.getExternalFilesDir(null), name);
        if (!file.isFile()) {
            return "";
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e("UNITYCALL", "readFromSD " + name, e);
            return "";
        }
    }
}
