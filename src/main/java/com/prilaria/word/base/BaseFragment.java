/*
 * Base class for fragments. onCreateView inflates the layout, binds views and calls onInitView;
 * onLazyLoad runs once, on the first onViewCreated of the instance. The loading dialog and error
 * tip work like those of the activity base, and onDestroy unregisters EventBus and cancels both
 * dialogs. Results with request code 1025 call onSystemPermissionReturn; other codes are ignored.
 */
package com.prilaria.word.base;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends QMUIFragment {
    protected Activity activity;
    /**
     * Stays true until the first onViewCreated and is never reset, so a recreated view does not
     * run onLazyLoad again on the same instance.
     */
    private boolean firstLoad = true;
    private QMUITipDialog tipDialog;
    private QMUITipDialog loadingDialog;

    @Override
    protected View onCreateView() {
        activity = getActivity();
        // Inflating with a null parent means layout_ attributes on the layout's root element are
        // not applied.
        View view = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        ButterKnife.bind(this, view);
        // Views are bound before onInitView, so overrides can use the injected fields.
        onInitView();
        return view;
    }

    //获取布局文件
    protected abstract int getLayoutId();

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        // onLazyLoad runs after onInitView, because onCreateView has already returned by the time
        // onViewCreated runs.
        if (firstLoad) {
            onLazyLoad();
            firstLoad = false;
        }
    }

    //初始化view
    protected void onInitView() {

    }

    //懒加载模式
    protected void onLazyLoad() {

    }

    /**
     * A new loading dialog first closes the one still showing, so only the latest is kept.
     */
    protected void showLoading(String msg) {
        dismissLoadingDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(getActivity());
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(msg);
        loadingDialog = builder.create();
        loadingDialog.show();
    }

    protected void dismissLoadingDialog() {
        // Hides the dialog without clearing the field; onDestroy cancels it later.
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    protected void showErrorTip(View view, String tip) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(getActivity());
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL);
        builder.setTipWord(tip);
        dismissTipDialog();
        tipDialog = builder.create();
        tipDialog.show();
        // Closes after 1000 ms; a tip shown within that second closes this one first and is the
        // one the timer closes.
        view.postDelayed(() -> dismissTipDialog(), 1000);
    }

    private void dismissTipDialog() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes are not forwarded to any hook here.
        if (requestCode == 1025) {
            onSystemPermissionReturn();
        }
    }

    protected void onSystemPermissionReturn() {
        System.out.println("BaseFragment-turnSystemPermissionBack");
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this); //注销eventBus
        super.onDestroy();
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
