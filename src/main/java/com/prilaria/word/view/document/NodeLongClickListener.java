package com.prilaria.word.view.document;

import android.view.View;

/**
 * Told of a long press on a node; the view is the pressed NodeView.
 */
public interface NodeLongClickListener {
    void onLongClick(View v);
}
