/*
 * Base class for screens. onCreate sets the status bar mode and the enter animation, sets the
 * layout, binds views and then calls init; finish plays the back animation. Results with request
 * code 1025 go to onSystemPermissionReturn and all other results go to onOtherResult. Subclasses
 * share one loading dialog and one tip dialog; each is replaced when a new one is shown, and both
 * are cancelled in onDestroy, where EventBus is also unregistered.
 */
package com.prilaria.word.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.prilaria.word.R;
import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends QMUIActivity {

    protected Context context;
    protected BaseActivity activity;
    private QMUITipDialog tipDialog;
    private QMUITipDialog loadingDialog;

    @Override
    public void finish() {
        super.finish();
        //动画效果
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    /**
     * 当onCreate调用时，bind ButterKnife之前调用
     */
    protected void onPreInit() {

    }

    /**
     * Override to return false and get QMUI's dark status bar mode instead of light mode.
     */
    protected boolean isLightStatusBar() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Subclasses override onSystemPermissionReturn or onOtherResult rather than
        // onActivityResult, since this dispatch decides which one runs.
        if (requestCode == 1025) {
            onSystemPermissionReturn();
        } else {
            onOtherResult(requestCode, resultCode, data);
        }
    }

    protected void onSystemPermissionReturn() {
        System.out.println("BaseActivity-turnSystemPermissionBack");
    }

    protected void onOtherResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isLightStatusBar()) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }
        // Both fields alias this activity for subclasses, for example inside lambdas or listeners.
        context = this;
        activity = this;
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

        // onPreInit runs before setContentView. ButterKnife.bind needs the content view to be set
        // first, and init runs last so the bound fields are ready.
        onPreInit();
        setContentView(getLayoutId());
        ButterKnife.bind(this);

        init();
    }

    //获取布局文件
    protected abstract int getLayoutId();

    //初始化view
    protected abstract void init();

    /**
     * A new loading dialog first closes the one still showing, so only the latest is kept.
     */
    protected void showLoading(String msg) {
        dismissLoadingDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(msg);
        loadingDialog = builder.create();
        loadingDialog.show();
    }

    /**
     * Only hides the dialog; the field keeps it until showLoading replaces it or onDestroy cancels
     * it.
     */
    protected void dismissLoadingDialog() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }


    protected void showSuccessTip(View view, String tip) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
        builder.setTipWord(tip);
        // The earlier tip is closed before the new one takes the field, so at most one tip is on
        // screen.
        dismissTipDialog();
        tipDialog = builder.create();
        tipDialog.show();
        // Closes after 1000 ms. A tip shown within that second closes this one and takes
        // tipDialog, so the timer closes the newer one.
        view.postDelayed(() -> dismissTipDialog(), 1000);
    }

    protected void showErrorTip(View view, String tip) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL);
        builder.setTipWord(tip);
        dismissTipDialog();
        tipDialog = builder.create();
        tipDialog.show();
        view.postDelayed(() -> dismissTipDialog(), 1000);
    }

    protected void showInfoTip(View view, String tip) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO);
        builder.setTipWord(tip);
        dismissTipDialog();
        tipDialog = builder.create();
        tipDialog.show();
        view.postDelayed(() -> dismissTipDialog(), 1000);
    }

    /**
     * The isShowing check lets a delayed timer fire harmlessly after the tip was already closed.
     */
    private void dismissTipDialog() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering only when registered means subclasses that subscribe do not need to
        // unregister themselves.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this); //注销eventBus
        super.onDestroy();
        // Both dialogs are cancelled and their fields cleared after the superclass teardown has
        // run.
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }
}
