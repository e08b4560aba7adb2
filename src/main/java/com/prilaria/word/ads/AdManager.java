package com.prilaria.word.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Loads the full-screen, interstitial and banner ads for the current activity.
 */
public class AdManager {
    private static AdManager instance;
    private Activity activity;
    /** A full-screen ad loaded ahead of time, shown by the next gate. */
    private TTFullScreenVideoAd preloaded;

    public static AdManager getInstance() {
        if (instance == null) instance = new AdManager();
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void loadFullScreenVideo(boolean show) {
        loadFullScreen(AdConfig.getFullScreenCodeId(), show, null);
    }

    /** Loads a full-screen ad of that slot, shows it when show is set; done runs once it closes or fails. */
    void loadFullScreen(String codeId, boolean show, Runnable done) {
        if (show && preloaded != null) {
            TTFullScreenVideoAd ad = preloaded;
            preloaded = null;
            show(ad, done);
            return;
        }
        AdSlot slot = new AdSlot.Builder().setCodeId(codeId).build();
        AdSdkHelper.getAdManager().createAdNative(activity).loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                if (done != null) done.run();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                if (show) show(ad, done);
                else preloaded = ad;
            }
        });
    }

    private void show(TTFullScreenVideoAd ad, Runnable done) {
        ad.setFullScreenVideoAdInteractionListener(() -> {
            if (done != null) done.run();
        });
        ad.showFullScreenVideoAd(activity);
        AdBaseActivity.lastAdShownTime = System.currentTimeMillis();
    }

    /** Fills the container with a banner; it stays empty when none loads. */
    void loadBanner(ViewGroup container) {
        AdSlot slot = new AdSlot.Builder().setCodeId(AdConfig.getBannerCodeId())
                .setExpressViewAcceptedSize(ScreenUtils.getScreenWidthDp(activity), 0).build();
        AdSdkHelper.getAdManager().createAdNative(activity).loadBannerExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads.isEmpty()) return;
                container.removeAllViews();
                container.addView(ads.get(0).getExpressAdView());
            }
        });
    }
}
