// Stand-in for NiceVideoPlayer's player view: android.media.MediaPlayer on a TextureView, a controller on top.
package com.xiao.nicevideoplayer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import java.util.Map;

public class NiceVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {
    public static final int TYPE_NATIVE = 222;
    /**
     * NiceVideoPlayer also has prepared and buffering states. This stub never enters them and goes
     * straight from preparing to playing, so a controller never sees those states here.
     */
    static final int STATE_ERROR = -1, STATE_IDLE = 0, STATE_PREPARING = 1, STATE_PLAYING = 3, STATE_PAUSED = 4, STATE_COMPLETED = 5;
    private static final int MATCH = LayoutParams.MATCH_PARENT;
    private final FrameLayout container;
    private TxVideoPlayerController controller;
    private MediaPlayer mediaPlayer;
    private TextureView textureView;
    private Surface surface;
    private String url;
    private Map<String, String> headers;
    private int state = STATE_IDLE;
    private int videoWidth, videoHeight;
    private boolean fullScreen;

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new FrameLayout(context);
        container.setBackgroundColor(Color.BLACK);
        addView(container, MATCH, MATCH);
    }

    /** Only android.media.MediaPlayer is here, whatever the type. */
    public void setPlayerType(int playerType) {
    }

    /** Sets the source: its url and request headers (may be null). */
    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    public void setController(TxVideoPlayerController controller) {
        container.removeView(this.controller);
        this.controller = controller;
        controller.setPlayer(this);
        container.addView(controller, MATCH, MATCH);
    }

    public void start() {
        // Here start() also resumes from paused or completed. NiceVideoPlayer's own start() acts
        // only in the idle state and leaves resuming to restart().
        if (state == STATE_PAUSED || state == STATE_COMPLETED) {
            mediaPlayer.start();
            setState(STATE_PLAYING);
            return;
        }
        if (state != STATE_IDLE && state != STATE_ERROR) return;
        NiceVideoPlayerManager.instance().setCurrentPlayer(this);
        releaseMediaPlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            mp.start();
            setState(STATE_PLAYING);
        });
        mediaPlayer.setOnVideoSizeChangedListener((mp, w, h) -> {
            videoWidth = w;
            videoHeight = h;
            textureView.requestLayout();
        });
        mediaPlayer.setOnCompletionListener(mp -> setState(STATE_COMPLETED));
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            setState(STATE_ERROR);
            return true;
        });
        if (textureView == null) {
            textureView = new TextureView(getContext()) {
                @Override
                protected void onMeasure(int widthSpec, int heightSpec) {
                    int w = MeasureSpec.getSize(widthSpec), h = MeasureSpec.getSize(heightSpec);
                    if (videoWidth > 0 && videoHeight > 0) {
                        if (w * videoHeight > h * videoWidth) w = h * videoWidth / videoHeight;
                        else h = w * videoHeight / videoWidth;
                    }
                    setMeasuredDimension(w, h);
                }
            };
            textureView.setSurfaceTextureListener(this);
            container.addView(textureView, 0, new LayoutParams(MATCH, MATCH, Gravity.CENTER));
        } else if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(url), headers);
            mediaPlayer.prepareAsync();
            setState(STATE_PREPARING);
        } catch (Exception e) {
            setState(STATE_ERROR);
        }
    }

    void pause() {
        if (state != STATE_PLAYING) return;
        mediaPlayer.pause();
        setState(STATE_PAUSED);
    }

    boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    private void setState(int state) {
        this.state = state;
        if (controller != null) controller.onStateChanged(state);
    }

    void enterFullScreen() {
        if (fullScreen) return;
        Activity activity = (Activity) getContext();
        // Only the fullscreen flag is set and the view is moved here. The activity's orientation
        // and action bar are left as they are, whereas NiceVideoPlayer also switches the activity
        // to landscape and hides the action bar.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        removeView(container);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(container, MATCH, MATCH);
        fullScreen = true;
        if (controller != null) controller.onModeChanged(true);
    }

    /** Whether the player is in full screen. */
    public boolean isFullScreen() {
        return fullScreen;
    }

    /** Leaves full screen. */
    public void exitFullScreen() {
        if (!fullScreen) return;
        ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ((ViewGroup) container.getParent()).removeView(container);
        addView(container, MATCH, MATCH);
        fullScreen = false;
        if (controller != null) controller.onModeChanged(false);
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = null;
    }

    void release() {
        exitFullScreen();
        releaseMediaPlayer();
        if (textureView != null) container.removeView(textureView);
        textureView = null;
        videoWidth = videoHeight = 0;
        setState(STATE_IDLE);
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (mediaPlayer != null) mediaPlayer.setSurface(surface);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture texture) {
        if (mediaPlayer != null) mediaPlayer.setSurface(null);
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture texture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture texture) {
    }
}
