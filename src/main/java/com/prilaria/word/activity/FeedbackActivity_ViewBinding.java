/*
 * Fills the feedback activity's view fields from a root view and routes submit-button clicks to
 * its onViewClick method.
 */
package com.prilaria.word.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilaria.word.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FeedbackActivity_ViewBinding implements Unbinder {
    public FeedbackActivity_ViewBinding(final FeedbackActivity activity, View source) {
        activity.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        activity.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
        // The email and image fields map to the ids etContent1 and etContent2, so the ids and
        // field names differ.
        activity.etEmail = Utils.findRequiredViewAsType(source, R.id.etContent1, "field 'etEmail'", EditText.class);
        activity.etImageUrl = Utils.findRequiredViewAsType(source, R.id.etContent2, "field 'etImageUrl'", EditText.class);
        // The debouncing listener drops clicks that arrive right after one it has already handled,
        // so a double tap does not submit twice.
        Utils.findRequiredView(source, R.id.btnSubmit, "method 'onViewClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClick(view);
            }
        });
    }
}
