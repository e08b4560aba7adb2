/*
 * Connects a SettingFragment to its inflated layout. The constructor receives the fragment and the
 * root view, assigns topBar and qib_user_notice, and attaches one click listener to each of the
 * six clickable views.
 */
package com.prilaria.word.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilaria.word.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Binds the two fields and sends clicks on feedback, policy, layoutPrivacy, qib_user_notice,
 * download and about to the same viewClick, which switches on the view id.
 */
public class SettingFragment_ViewBinding implements Unbinder {

    /**
     * findRequiredView and findRequiredViewAsType throw when the id is missing from the layout or
     * has the wrong type. The quoted text names the field or method in that error.
     */
    public SettingFragment_ViewBinding(final SettingFragment target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source,R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);

        // qib_user_notice is bound as a field here and again below as a click target. The same
        // ImageView is therefore both the toggle icon and the thing tapped.
        target.qib_user_notice = Utils.findRequiredViewAsType(source,R.id.qib_user_notice, "field 'qib_user_notice'", ImageView.class);

        View view = Utils.findRequiredView(source,R.id.feedback, "method 'viewClick'");
        // ButterKnife's debouncing listener ignores further clicks until its re-enable task runs
        // on the main thread. That state is shared by all debounced listeners, so a quick double
        // tap across rows opens only one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.viewClick(clickView);
            }
        });

        // The local view is reused for each row. Each listener captures only target, never the
        // view.
        view = Utils.findRequiredView(source,R.id.policy, "method 'viewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.viewClick(clickView);
            }
        });

        view = Utils.findRequiredView(source,R.id.layoutPrivacy, "method 'viewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.viewClick(clickView);
            }
        });

        view = Utils.findRequiredView(source,R.id.qib_user_notice, "method 'viewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.viewClick(clickView);
            }
        });

        view = Utils.findRequiredView(source,R.id.download, "method 'viewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.viewClick(clickView);
            }
        });

        view = Utils.findRequiredView(source,R.id.about, "method 'viewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.viewClick(clickView);
            }
        });


    }
}
