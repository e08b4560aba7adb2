/*
 * Plays one video from the "url" extra using a native NiceVideoPlayer and a
 * TxVideoPlayerController. The "title" extra is shown in both the top bar and the controller. init
 * first asks the ad base to show banners in two containers, then sets up the player and starts
 * playback immediately. Back leaves full screen before closing the screen, and onDestroy releases
 * the player held by NiceVideoPlayerManager.
 */
package com.prilaria.word.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.prilaria.word.R;
import com.prilaria.word.ads.AdBaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

@SuppressLint("NonConstantResourceId")
public class SimplePlayer extends AdBaseActivity {

    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_play;
    }

    @Override
    protected void init() {
        // Both banner containers are passed; the second is looked up by id because it is not a
        // bound field.
        showAdsIfDue(bannerView, (ViewGroup) findViewById(R.id.bannerView2));

        setupPlayer();
    }

    private void setupPlayer() {
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");

        topBar.setTitle(title);
        topBar.addLeftBackImageButton().setOnClickListener(view -> onBackClicked(view));

        videoPlayer.setPlayerType(NiceVideoPlayer.TYPE_NATIVE);
        // The second argument passes no request headers for the URL.
        videoPlayer.setUp(url, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(title);
        videoPlayer.setController(controller);
        videoPlayer.start();
    }

    private void onBackClicked(View view) {
        finish();
    }

    public static void start(Context context, String title, String url) {
        Intent starter = new Intent(context, SimplePlayer.class);
        starter.putExtra("title", title);
        starter.putExtra("url", url);
        context.startActivity(starter);
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy so the shared manager drops this player while the
        // activity still exists.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }

    @Override
    protected void doOnBackPressed() {
        // In full screen, the first back press only exits full screen; otherwise the base back
        // handling runs.
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            videoPlayer.exitFullScreen();
        } else {
            super.doOnBackPressed();
        }
    }


}
