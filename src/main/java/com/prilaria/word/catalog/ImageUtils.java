/*
 * Reads the newest picture from the shared image store, and saves bitmaps as JPEG files that it
 * then asks the media scanner to index.
 */
package com.prilaria.word.catalog;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageUtils {

    public interface Callback {
        void onImage(Uri uri);
    }

    /** Hands the newest picture of the gallery to the callback; nothing when there is none. */
    public static void queryLatestImage(Context context, Callback callback) {
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Only the _ID column is read, and sorting by date added, newest first, puts the wanted
        // row first.
        try (Cursor cursor = context.getContentResolver().query(images, new String[]{MediaStore.Images.Media._ID},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // A null cursor or an empty store skips the callback entirely, so callers get no call
            // rather than a null URI.
            if (cursor != null && cursor.moveToFirst()) {
                // The row's id is appended to the collection URI to form the item's own content
                // URI.
                callback.onImage(ContentUris.withAppendedId(images, cursor.getLong(0)));
            }
        }
    }

    /** Writes the bitmap as a JPEG into dir and tells the gallery. */
    public static void saveBitmap(Context context, Bitmap bitmap, String dir) {
        FileUtils.createDir(dir);
        // The file is named by the current time in milliseconds.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90 of 100; the stream closes when the try block ends.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // On a write error it returns before the scan, so the scanner is not told about that
            // file.
            return;
        }
        // Asks the media scanner to index the new file so it shows up among the device's images.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
