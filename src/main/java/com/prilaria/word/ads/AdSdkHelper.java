/*
 * Starts the ad SDK with the app-wide context and AdConfig.appId, and hands out the SDK's manager
 * for loading ads. The notice flag is kept in a private preferences file.
 */
package com.prilaria.word.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.prilaria.word.App;

/**
 * Ad SDK set-up, and the personalised-ads flag (on until the user turns it off), kept across starts.
 */
public class AdSdkHelper {
    private static final String KEY_NOTICE = "ad_notice_open";

    public static void init(TTAdSdk.InitCallback callback) {
        TTAdSdk.init(App.getInstance(), AdConfig.appId, callback);
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

    public static boolean isAdNoticeOpen() {
        // Defaults to true when nothing has been stored yet.
        return prefs().getBoolean(KEY_NOTICE, true);
    }

    public static void setAdNoticeOpen(boolean open) {
        // apply() writes to disk in the background, and the next read sees the new value at once.
        prefs().edit().putBoolean(KEY_NOTICE, open).apply();
    }

    private static SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences("ad_sdk", Context.MODE_PRIVATE);
    }
}
