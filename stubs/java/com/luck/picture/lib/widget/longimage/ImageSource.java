// Stand-in for PictureSelector's ImageSource: where an image is read from.
package com.luck.picture.lib.widget.longimage;

import android.net.Uri;

public final class ImageSource {

    private final Uri uri;

    private ImageSource(Uri uri) {
        this.uri = uri;
    }

    public static ImageSource uri(Uri uri) {
        return new ImageSource(uri);
    }

    public Uri getUri() {
        return uri;
    }
}
