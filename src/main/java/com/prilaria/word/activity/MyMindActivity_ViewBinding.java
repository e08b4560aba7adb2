/*
 * Binds MyMindActivity's top bar and list fields from the root view by id and type, and fails with
 * the named field if a view is absent or has another type; unbind leaves both fields set.
 */
package com.prilaria.word.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilaria.word.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class MyMindActivity_ViewBinding implements Unbinder {
    public MyMindActivity_ViewBinding(MyMindActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
