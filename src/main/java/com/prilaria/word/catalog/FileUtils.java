/*
 * Static helpers around files: create folders, read whole files, delete them, measure and format
 * sizes, share plain text, and wrap editor HTML into a full page. createDir and deleteFile ignore
 * the boolean results of mkdirs and delete, and only readBytes signals failure, by returning null.
 */
package com.prilaria.word.catalog;

import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Locale;

public class FileUtils {

    public static void createDir(String dir) {
        new File(dir).mkdirs();
    }

    /** The file's bytes, or null when it cannot be read. */
    public static byte[] readBytes(String path) {
        try {
            // Loads the whole file into memory at once.
            return Files.readAllBytes(new File(path).toPath());
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(intent);
    }

    public static void deleteFile(String path) {
        new File(path).delete();
    }

    public static long getFileSize(File file) {
        // 0 for a missing file, as File.length() returns.
        return file.length();
    }

    /** e.g. 512 gives 512B, 1536 gives 1.50KB, 3145728 gives 3.00MB. */
    public static String formatFileSize(long size) {
        if (size < 1024) return size + "B";
        // Dividing by 1024.0 keeps the fraction, and Locale.US keeps a dot as the decimal mark.
        if (size < 1024 * 1024) return String.format(Locale.US, "%.2fKB", size / 1024.0);
        // 1024 * 1024 * 1024 is 1073741824, which still fits in an int, so this bound does not
        // overflow.
        if (size < 1024 * 1024 * 1024) return String.format(Locale.US, "%.2fMB", size / (1024.0 * 1024));
        return String.format(Locale.US, "%.2fGB", size / (1024.0 * 1024 * 1024));
    }

    /** A whole HTML page around the editor's body HTML. */
    public static String toHtml(String content) {
        // A null body gives an empty page; the meta tag declares UTF-8.
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>"
                + (content == null ? "" : content) + "</body></html>";
    }
}
