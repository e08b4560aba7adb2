/*
 * Holds one video's image, title and URL as non-null strings. The constructor and every setter
 * check their argument with the Kotlin Intrinsics check and throw on null. An instance built and
 * changed only through these methods therefore never returns null from a getter.
 */
package com.prilaria.word.entity;

import kotlin.jvm.internal.Intrinsics;

public final class VideoModel {
    private String img;
    private String title;
    private String url;

    public VideoModel(String img
            , String title
            , String url) {
        // All three checks run before any field is assigned, so a null argument makes construction
        // fail with no object returned.
        Intrinsics.checkNotNullParameter(img, "img");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(url, "url");
        this.img = img;
        this.title = title;
        this.url = url;
    }

    public final String getImg() {
        return this.img;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setImg(String img) {
        Intrinsics.checkNotNullParameter(img, "<set-?>");
        this.img = img;
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    public final void setUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "<set-?>");
        this.url = url;
    }


}
