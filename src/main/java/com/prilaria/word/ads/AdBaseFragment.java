/*
 * Gives fragments the ad gate of AdBaseActivity. showAd() passes the host activity and this
 * fragment to AdBaseActivity.gate. The EventBus close event is then matched back by owner, so only
 * the fragment that asked runs onAdFinished().
 */
package com.prilaria.word.ads;

import android.os.Bundle;
import android.view.View;

import com.prilaria.word.base.BaseFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment with the ad gate of AdBaseActivity: showAd() ends in onAdFinished().
 */
public abstract class AdBaseFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    protected void showAd() {
        AdBaseActivity.gate(requireActivity(), this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event) {
        // Identity check, because every gate posts the same event type on the same bus.
        if (event.owner == this) onAdFinished();
    }

    protected void onAdFinished() {
    }

    protected void showSuccessTip(View view, String tip) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(getActivity());
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
        builder.setTipWord(tip);
        QMUITipDialog dialog = builder.create();
        dialog.show();
        // Closing is posted on the given view to run after 1000 ms, and the isShowing check skips
        // a dialog that is already gone.
        view.postDelayed(() -> {
            if (dialog.isShowing()) dialog.dismiss();
        }, 1000);
    }
}
