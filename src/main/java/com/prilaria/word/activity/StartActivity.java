/*
 * Entry screen that shows the privacy consent dialog when it is needed and otherwise moves
 * straight on. If showIfNeeded reports that it showed the dialog, agreeing opens LauncherActivity
 * and disagreeing only closes this screen. If the dialog was not shown, LauncherActivity starts at
 * once. Every path finishes this activity.
 */
package com.prilaria.word.activity;

import android.content.Intent;

import com.prilaria.word.R;
import com.prilaria.word.base.BaseActivity;
import com.prilaria.word.view.PrivacyDialog;

public class StartActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_ui;
    }

    @Override
    protected void init() {
        boolean show = PrivacyDialog.showIfNeeded(this, new PrivacyDialog.Callback() {
            @Override
            public void onAgree() {
                startActivity(new Intent(StartActivity.this, LauncherActivity.class));
                finish();
            }

            @Override
            public void onDisagree() {
                finish();
            }
        });
        if (!show) {
            startActivity(new Intent(this, LauncherActivity.class));
            finish();
        }
    }
}
