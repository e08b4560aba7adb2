package com.prilaria.word.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.prilaria.word.R;

/**
 * Looks up both RecyclerViews by id in the inflated layout and assigns them to the fragment's
 * fields, and sends clicks on moban to onMobanClick.
 */
public class Tab2Fragment_ViewBinding implements Unbinder {

    public Tab2Fragment_ViewBinding(final Tab2Fragment target, View source) {
        target.listButton = c.c(source, R.id.listButton, "field 'listButton'", RecyclerView.class);
        target.list = c.c(source, R.id.list, "field 'list'", RecyclerView.class);
        c.b(source, R.id.moban, "method 'onMobanClick'").setOnClickListener(new b() {
            @Override
            public void a(View view) {
                target.onMobanClick(view);
            }
        });
    }
}
