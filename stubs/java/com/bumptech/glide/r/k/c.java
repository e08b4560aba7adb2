// Stand-in for Glide's obfuscated CustomTarget: real CustomTarget with the callbacks renamed.
package com.bumptech.glide.r.k;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public abstract class c<T> extends CustomTarget<T> {

    /** onResourceReady. */
    public abstract void b(T resource, com.bumptech.glide.r.l.b<? super T> transition);

    /** onLoadCleared. */
    public abstract void g(Drawable placeholder);

    @Override
    public final void onResourceReady(T resource, Transition<? super T> transition) {
        b(resource, transition == null ? null : transition::transition);
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
        g(placeholder);
    }
}
