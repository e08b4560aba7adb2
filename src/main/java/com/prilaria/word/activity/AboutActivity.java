/*
 * About screen: sets the top bar title, adds a back button that finishes the activity, and shows a
 * fixed version label.
 */
package com.prilaria.word.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.prilaria.word.R;
import com.prilaria.word.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * 关于
 */
@SuppressLint("All")
public class AboutActivity extends BaseActivity {
    @BindView
    QMUITopBarLayout topBar;
    @BindView
    TextView tvVersion;
    @BindView
    TextView tvKefu;
    @BindView
    TextView tvDesc;

    private void onBackClick(View view){
        finish();
    }


    @Override
    protected int getLayoutId() { return R.layout.about_ui; }

    @Override
    protected void init() {
        topBar.setTitle("关于我们");
        topBar.addLeftBackImageButton().setOnClickListener(view -> onBackClick(view));
        // The version shown is this literal string.
        tvVersion.setText("V1.1");
    }
}
