/*
 * Turns a file path into a content URI through the FileProvider whose authority is the package
 * name plus ".fileprovider". It guesses the MIME type from the file name, then starts a view or
 * send intent that lets the receiving app read the file.
 */
package com.prilaria.word.catalog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.net.URLConnection;

/**
 * Opens or shares a file through other apps, as a content URI of this app's FileProvider.
 */
public class FileOpener {

    public static void openFile(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri(context, path), mimeType(path));
        // Without this flag the other app could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public static void shareFile(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType(path));
        intent.putExtra(Intent.EXTRA_STREAM, uri(context, path));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    private static Uri uri(Context context, String path) {
        // FileProvider throws IllegalArgumentException when the file lies outside the paths the
        // provider is configured for.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
    }

    private static String mimeType(String path) {
        String type = URLConnection.guessContentTypeFromName(path);
        // Names with an unrecognised extension fall back to the wildcard type.
        return type == null ? "*/*" : type;
    }
}
