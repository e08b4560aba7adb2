// Stand-in for anko's internal startActivity helper as the minified code names it.
package org.jetbrains.anko.b;

import android.app.Activity;
import android.content.Context;

import h.i_2;
import kotlin.Pair;
import org.jetbrains.anko.internals.AnkoInternals;

public final class a {
    @SuppressWarnings("unchecked")
    public static void c(Context ctx, Class<? extends Activity> activity, i_2<String, ?>[] params) {
        Pair<String, ?>[] pairs = new Pair[params.length];
        for (int i = 0; i < params.length; i++) pairs[i] = new Pair<>(params[i].first, params[i].second);
        AnkoInternals.internalStartActivity(ctx, activity, pairs);
    }
}
