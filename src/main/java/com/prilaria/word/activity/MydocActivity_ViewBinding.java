/*
 * Binds MydocActivity's list and top bar fields from the root view by id and type, and fails with
 * the field name when a view is missing; unbind leaves both fields set.
 */
package com.prilaria.word.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilaria.word.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class MydocActivity_ViewBinding implements Unbinder {
    public MydocActivity_ViewBinding(MydocActivity target, View source) {
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    }

    @Override
    public void unbind() {
    }
}
