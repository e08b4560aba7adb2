// Stand-in for Glide's obfuscated entry point: hands each step on to real Glide 4.12.
package com.bumptech.glide;

import android.app.Activity;

import java.io.File;

public class b {

    private final RequestManager manager;
    private RequestBuilder<File> builder;

    private b(RequestManager manager) {
        this.manager = manager;
    }

    /** Glide.with(activity). */
    public static b v(Activity activity) {
        return new b(Glide.with(activity));
    }

    /** downloadOnly(): the source data as a file in Glide's disk cache. */
    public b n() {
        builder = manager.downloadOnly();
        return this;
    }

    /** load(url). */
    public b s0(String url) {
        builder = builder.load(url);
        return this;
    }

    /** into(target). */
    public <Y extends com.bumptech.glide.r.k.c<File>> Y m0(Y target) {
        return builder.into(target);
    }
}
