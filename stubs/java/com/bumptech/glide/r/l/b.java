// Stand-in for Glide's obfuscated Transition.
package com.bumptech.glide.r.l;

import com.bumptech.glide.request.transition.Transition;

public interface b<R> extends Transition<R> {
}
