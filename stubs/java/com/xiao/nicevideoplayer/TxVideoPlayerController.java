// Stand-in for NiceVideoPlayer's controller: title, play/pause, state and full-screen toggle over the video.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class TxVideoPlayerController extends FrameLayout {
    private final TextView title, state, full;
    private final ImageView play;
    private NiceVideoPlayer player;

    /**
     * This controller has only a title, play/pause, a state line and a full-screen label. It has
     * no seek bar or playing-time display, unlike NiceVideoPlayer's TxVideoPlayerController.
     */
    public TxVideoPlayerController(Context context) {
        super(context);
        title = label(Gravity.TOP | Gravity.START);
        state = label(Gravity.BOTTOM | Gravity.START);
        full = label(Gravity.BOTTOM | Gravity.END);
        full.setText("全屏");
        play = new ImageView(context);
        play.setImageResource(android.R.drawable.ic_media_play);
        addView(play, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        play.setOnClickListener(v -> {
            if (player.isPlaying()) player.pause();
            else player.start();
        });
        full.setOnClickListener(v -> {
            if (player.isFullScreen()) player.exitFullScreen();
            else player.enterFullScreen();
        });
    }

    private TextView label(int gravity) {
        TextView t = new TextView(getContext());
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        t.setTextColor(Color.WHITE);
        addView(t, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return t;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    void setPlayer(NiceVideoPlayer player) {
        this.player = player;
    }

    void onStateChanged(int s) {
        play.setImageResource(s == NiceVideoPlayer.STATE_PLAYING ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        state.setText(s == NiceVideoPlayer.STATE_PREPARING ? "正在准备..." : s == NiceVideoPlayer.STATE_ERROR ? "播放出错"
                : s == NiceVideoPlayer.STATE_COMPLETED ? "播放结束" : "");
    }

    void onModeChanged(boolean fullScreen) {
        full.setText(fullScreen ? "退出全屏" : "全屏");
    }
}
