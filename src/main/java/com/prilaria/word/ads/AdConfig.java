/*
 * Holds the ad settings for the whole process as static fields: switches that are read directly,
 * and slot ids kept behind getters and setters. The values live only in memory, so they reset on
 * each process start until they are set again.
 */
package com.prilaria.word.ads;

/**
 * Ad settings for this run: the app id, and the channel, slot ids and switches that
 * LauncherActivity takes from the config answer.
 */
public class AdConfig {
    public static String appId = "5000000";
    /**
     * When true, the gate skips any interstitial and showAdsIfDue loads no banners.
     */
    public static boolean adsBlocked;
    public static boolean showNotice;
    /**
     * When it is 2, the gate loads the full-screen slot id; any other value makes it load the
     * interstitial slot id.
     */
    public static int adMode;

    private static String channel;
    private static String interstitialCodeId;
    private static String videoCodeId;
    private static String fullScreenCodeId;
    private static String bannerCodeId;
    private static String splashCodeId;

    public static String getChannel() {
        return channel;
    }

    public static void setChannel(String channel) {
        AdConfig.channel = channel;
    }

    public static String getInterstitialCodeId() {
        return interstitialCodeId;
    }

    public static void setInterstitialCodeId(String id) {
        interstitialCodeId = id;
    }

    public static void setVideoCodeId(String id) {
        videoCodeId = id;
    }

    public static String getFullScreenCodeId() {
        return fullScreenCodeId;
    }

    public static void setFullScreenCodeId(String id) {
        fullScreenCodeId = id;
    }

    public static String getBannerCodeId() {
        return bannerCodeId;
    }

    public static void setBannerCodeId(String id) {
        bannerCodeId = id;
    }

    public static String getSplashCodeId() {
        return splashCodeId;
    }

    public static void setSplashCodeId(String id) {
        splashCodeId = id;
    }
}
