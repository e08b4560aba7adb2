package com.prilaria.word.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilaria.word.R;

/**
 * Looks up both RecyclerViews by id in the inflated layout and assigns them to the fragment's
 * fields, and sends clicks on moban to onMobanClick.
 */
public class Tab2Fragment_ViewBinding implements Unbinder {

    public Tab2Fragment_ViewBinding(final Tab2Fragment target, View source) {
        target.listButton = Utils.findRequiredViewAsType(source, R.id.listButton, "field 'listButton'", RecyclerView.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        Utils.findRequiredView(source, R.id.moban, "method 'onMobanClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onMobanClick(view);
            }
        });
    }
}
