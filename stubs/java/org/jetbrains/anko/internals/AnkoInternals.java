// Stand-in for anko's AnkoInternals: starts an activity with the given pairs as intent extras.
package org.jetbrains.anko.internals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import java.io.Serializable;

import kotlin.Pair;

public final class AnkoInternals {
    public static void internalStartActivity(Context ctx, Class<? extends Activity> activity, Pair<String, ?>[] params) {
        Intent intent = new Intent(ctx, activity);
        for (Pair<String, ?> p : params) {
            Object v = p.getSecond();
            if (v instanceof Parcelable) intent.putExtra(p.getFirst(), (Parcelable) v);
            else intent.putExtra(p.getFirst(), (Serializable) v);
        }
        ctx.startActivity(intent);
    }
}
