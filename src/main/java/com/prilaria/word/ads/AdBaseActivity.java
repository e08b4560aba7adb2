package com.prilaria.word.ads;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.prilaria.word.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen with the ad gate: a tap goes through showAd()/checkAndShowAd(), and whatever the ad
 * does, adClose then onAdFinished() run, where the screen does what was tapped.
 */
public abstract class AdBaseActivity extends BaseActivity {
    /** When the gate last tried to load an ad. */
    public static long lastAdSessionTime;
    /** When an ad last showed. */
    public static long lastAdShownTime;
    public static boolean adPromptEnabled = true;
    /** The least time between two ads. */
    public static long adIntervalMs = 60 * 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    /** Loads the banners unless ads are blocked. */
    protected void showAdsIfDue(ViewGroup banner, ViewGroup banner2) {
        if (AdConfig.adsBlocked) return;
        AdManager manager = AdManager.getInstance();
        manager.setActivity(this);
        manager.loadBanner(banner);
        manager.loadBanner(banner2);
    }

    protected void showAd() {
        checkAndShowAd();
    }

    protected void checkAndShowAd() {
        gate(this, this);
    }

    /**
     * Shows an interstitial when ads are not blocked, prompts are on and the interval since the
     * last shown ad has passed; in every case an AdCloseEvent for owner follows.
     */
    static void gate(Activity activity, Object owner) {
        long now = System.currentTimeMillis();
        Runnable done = () -> activity.runOnUiThread(() -> EventBus.getDefault().post(new AdCloseEvent(owner)));
        if (AdConfig.adsBlocked || !adPromptEnabled || now - lastAdShownTime < adIntervalMs) {
            done.run();
            return;
        }
        lastAdSessionTime = now;
        AdManager manager = AdManager.getInstance();
        manager.setActivity(activity);
        manager.loadFullScreen(AdConfig.adMode == 2 ? AdConfig.getFullScreenCodeId() : AdConfig.getInterstitialCodeId(), true, done);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event) {
        if (event.owner == this) onAdFinished();
    }

    protected void onAdFinished() {
    }

    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    protected void doOnBackPressed() {
        confirmExit();
    }

    /** What the back key does. */
    protected void confirmExit() {
        finish();
    }
}
