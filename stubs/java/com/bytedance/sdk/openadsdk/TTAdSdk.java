// Stand-in for the ad SDK's entry point: initialises at once and succeeds.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * init ignores its context and app id and always reports success synchronously.
 */
public class TTAdSdk {
    private static boolean initSuccess;
    private static final TTAdManager manager = new TTAdManager();

    public static void init(Context context, String appId, InitCallback callback) {
        initSuccess = true;
        callback.success();
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static TTAdManager getAdManager() {
        return manager;
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }
}
