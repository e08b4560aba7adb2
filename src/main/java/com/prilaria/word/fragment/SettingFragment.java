/*
 * Shows settings rows. onInitView sets the top bar title and picks the notice icon from
 * AdSdkHelper's stored flag, showing that toggle only for one build channel. viewClick opens
 * feedback, privacy, download or about screens, or flips the stored flag.
 */
package com.prilaria.word.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.prilaria.word.R;
import com.prilaria.word.ads.AdBaseFragment;
import com.prilaria.word.ads.AdSdkHelper;
import com.prilaria.word.activity.AboutActivity;
import com.prilaria.word.activity.DownloadActivity;
import com.prilaria.word.activity.FeedbackActivity;
import com.prilaria.word.activity.PrivacyActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Settings screen whose rows open feedback, one of two privacy pages, the downloads or the about
 * page through viewClick.
 */
public class SettingFragment extends AdBaseFragment {

    /**
     * Both fields are assigned by SettingFragment_ViewBinding from the inflated layout.
     */
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.qib_user_notice)
    ImageView qib_user_notice;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }

    @Override
    protected void onInitView() {
        topBar.setTitle("个人中心");

        // The icon mirrors the stored flag, so the toggle shows the current state each time the
        // view is initialised.
        if (AdSdkHelper.isAdNoticeOpen()) {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
        } else {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
        }

        // Compares the build's channel string resource with a fixed literal. On that channel the
        // toggle is visible; on any other it is gone.
        if ("vivo".equals(getString(R.string.channel))) {
            qib_user_notice.setVisibility(View.VISIBLE);
        } else {
            qib_user_notice.setVisibility(View.GONE);

        }
    }

    @OnClick({R.id.feedback, R.id.policy, R.id.layoutPrivacy, R.id.qib_user_notice, R.id.download, R.id.about})
    public void viewClick(View view) {
        // The two privacy rows share PrivacyActivity and differ only by the int passed: 1 for
        // policy and 0 for layoutPrivacy.
        switch (view.getId()) {
            case R.id.feedback: {
                Intent intent = new Intent(getActivity(), FeedbackActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.policy:
                PrivacyActivity.start(getContext(), 1);
                break;
            case R.id.layoutPrivacy:
                PrivacyActivity.start(getContext(), 0);
                break;
            case R.id.download:
                startActivity(new Intent(getActivity(), DownloadActivity.class));
                break;
            case R.id.about:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.qib_user_notice: {
                // Reads the flag, writes its opposite, swaps the icon and shows a toast, so the
                // icon and the stored flag stay in step.
                if (AdSdkHelper.isAdNoticeOpen()) {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
                    AdSdkHelper.setAdNoticeOpen(false);
                    Toast.makeText(getActivity(), "个性化推荐已关闭", Toast.LENGTH_SHORT).show();
                } else {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
                    AdSdkHelper.setAdNoticeOpen(true);
                    Toast.makeText(getActivity(), "个性化推荐已开启", Toast.LENGTH_SHORT).show();
                }

            }
            break;
        }
    }
}
