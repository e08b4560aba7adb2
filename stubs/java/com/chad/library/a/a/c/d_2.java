// Stand-in for BaseRecyclerViewAdapterHelper's item click listener (a.a.c.d_2): b(adapter, item view, position).
package com.chad.library.a.a.c;

import android.view.View;

import com.chad.library.a.a.a;

public interface d_2 {
    void b(a<?, ?> adapter, View view, int position);
}
