/*
 * Startup screen that decides, from a remote config, whether ads run before the main screen opens.
 * init resets shared ad timing and picks one of two config requests: fetchAppConfig when the
 * channel is "1" or no interstitial id is known, which loads the channel and the five ad slot ids,
 * otherwise requestAdConfig keyed by the channel. Both write their results into static AdConfig
 * and AdBaseActivity fields, then call scheduleAdFlow, which runs startAdFlow 500 ms later. That
 * either shows a splash ad or goes straight to goToMain, which opens MainActivity and ends this
 * activity.
 */
package com.prilaria.word.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.prilaria.word.MainActivity;
import com.prilaria.word.R;
import com.prilaria.word.ads.AdBaseActivity;
import com.prilaria.word.ads.AdConfig;
import com.prilaria.word.ads.AdSdkHelper;
import com.prilaria.word.ads.ScreenUtils;
import com.prilaria.word.base.BaseActivity;
import com.prilaria.word.entity.AdConfigModel;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.Map;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

public class LauncherActivity extends BaseActivity {
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;

    /**
     * Shared by both config requests. Starting at 1 and retrying while it is 2 or less gives a
     * first try plus two retries (1 to 2 to 3), and the third failure moves on to scheduleAdFlow.
     */
    private int retryCount = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    /**
     * Passing 0 for both animations ends this screen with no exit or enter transition, so the
     * switch to the main screen is immediate.
     */
    @Override
    public void finish() {
        super.finish();
        // 禁用 Activity 切换动画
        overridePendingTransition(0, 0);
    }

    @Override
    protected void init() {

        // 启动页被带到前台时直接结束
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        // 每次启动重置广告状态
        AdBaseActivity.lastAdSessionTime = 0;
        AdBaseActivity.lastAdShownTime = 0;
        AdBaseActivity.adPromptEnabled = true;

        // With channel "1" or no interstitial id, fetchAppConfig loads the channel and slot ids
        // under the app's own key; otherwise requestAdConfig asks for the config stored under the
        // current channel. The fields reset just above are static, so their values carry across
        // activities until this reset.
        if ("1".equals(AdConfig.getChannel())) {
            fetchAppConfig();
        } else if (TextUtils.isEmpty(AdConfig.getInterstitialCodeId())) {
            fetchAppConfig();
        } else {
            requestAdConfig();
        }
    }

    // 按渠道请求广告配置
    private void requestAdConfig() {
        // The channel is posted as the key; RxLife.toMain delivers the result on the main thread
        // and ties the subscription to this activity's lifecycle.
        RxHttpFormParam request = RxHttp.postForm("api/queryConfigByKey");
        request.add("key", AdConfig.getChannel());
        request.asClass(AdConfigModel.class).to(RxLife.toMain(this))
                .subscribe(new DisposableObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel model) {

                        // Every path through onNext ends in scheduleAdFlow; only the fields it
                        // sets differ.
                        if (model.getCode() == AdConfigModel.SUCCESSCODE) {
                            Map<String, String> obj = model.getObj();
                            if (obj != null) {
                                // Ads are blocked when status is "0" and the value stored under
                                // this build's channel string reads "1.1" in any letter case, or
                                // when closeAd is 1. This branch only ever sets adsBlocked to
                                // true, never back to false.
                                String status = obj.get("status");
                                // 后台明确关闭广告
                                if ("0".equals(status) && "1.1".equalsIgnoreCase(obj.get(getString(R.string.channel)))) {
                                    AdConfig.adsBlocked = true;
                                }
                                if (model.getCloseAd() == 1) {
                                    AdConfig.adsBlocked = true;
                                }
                                // adMode starts from the vacation value and is forced to 0 when
                                // status is "0". It is then replaced only by an adMode entry of
                                // "1" to "5", and any other entry keeps the earlier value. For
                                // example, status "0" with adMode "4" gives 4.
                                AdConfig.adMode = model.getVacation();
                                if ("0".equals(status)) AdConfig.adMode = 0;
                                // 后台返回了 adMode 字段时覆盖
                                String adModeStr = obj.get("adMode");
                                if ("1".equals(adModeStr)) {
                                    AdConfig.adMode = 1;
                                } else if ("2".equals(adModeStr)) {
                                    AdConfig.adMode = 2;
                                } else if ("3".equals(adModeStr)) {
                                    AdConfig.adMode = 3;
                                } else if ("4".equals(adModeStr)) {
                                    AdConfig.adMode = 4;
                                } else if ("5".equals(adModeStr)) {
                                    AdConfig.adMode = 5;
                                }
                                // 从服务器读取广告弹窗间隔时间（分钟转毫秒）
                                String delayStr = obj.get("adDelay");
                                // The delay is in minutes, so "5" gives 5 * 60 * 1000 = 300000 ms.
                                // A non-numeric value is logged, and the previous interval stays.
                                if (!TextUtils.isEmpty(delayStr)) {
                                    try {
                                        AdBaseActivity.adIntervalMs = Integer.parseInt(delayStr) * 60 * 1000;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // The splash ad is allowed only when the zol entry is missing or
                                // empty and adMode is not 3; startAdFlow reads showNotice later.
                                if (TextUtils.isEmpty(obj.get("zol")) && AdConfig.adMode != 3) {
                                    AdConfig.showNotice = true;
                                } else {
                                    AdConfig.showNotice = false;
                                }
                            } else {
                                // Without a config map, or on a non-success code, closeAd alone
                                // decides adsBlocked, which here can also become false.
                                AdConfig.adsBlocked = (model.getCloseAd() == 1);
                            }
                        } else {
                            AdConfig.adsBlocked = (model.getCloseAd() == 1);
                        }
                        scheduleAdFlow();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors repeat the same request until retryCount passes 2, then continue
                        // with whatever AdConfig already holds.
                        if (retryCount > 2) {
                            scheduleAdFlow();
                        } else {
                            retryCount++;
                            requestAdConfig();
                        }
                    }
                });
    }

    /**
     * Starts the analytics SDK with the configured app id and this build's channel string, and
     * turns on automatic page tracking. startAdFlow calls it only when ads are not blocked.
     */
    private void initUmengAnalytics() {
        UMConfigure.init(this, AdConfig.appId, getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * Runs 500 ms after the config arrives. With ads blocked it goes straight to the main screen.
     * Otherwise it initialises the ad SDK unless the SDK already reports success, then shows the
     * splash ad if showNotice is set or else goes to the main screen.
     */
    private void startAdFlow() {
        if (!AdConfig.adsBlocked) {
            initUmengAnalytics();
            Log.i("广告TAG", "开始初始化");
            if (!TTAdSdk.isInitSuccess()) {
                AdSdkHelper.init(new TTAdSdk.InitCallback() {
                    @Override
                    public void success() {
                        Log.i("广告TAG", "初始化成功");
                        if (AdConfig.showNotice) showSplashAd();
                        else {
                            // The init callback's thread is not assumed to be the UI thread, so
                            // starting the next activity is posted to the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    goToMain();
                                }
                            });
                        }
                    }

                    @Override
                    public void fail(int code, String msg) {
                        Log.i("广告TAG", "初始化失败");
                        // A failed SDK start marks ads as blocked in the shared config before
                        // moving on to the main screen.
                        AdConfig.adsBlocked = true;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                goToMain();
                            }
                        });
                    }
                });
            } else {
                Log.i("广告TAG", "初始化成功1");
                if(AdConfig.showNotice) showSplashAd();
                else goToMain();
            }
        } else {
            goToMain();
        }
    }

    /**
     * Requests a splash ad sized to the full screen, in pixels for the image and in dp for the
     * express view, with a 3500 ms load timeout. A load failure, a render failure or the ad's
     * close each lead to goToMain.
     */
    private void showSplashAd() {
        int width = ScreenUtils.getScreenWidth(this);
        int height = ScreenUtils.getScreenHeight(this);
        float expressViewWidth = ScreenUtils.getScreenWidthDp(this);
        float expressViewHeight = ScreenUtils.pxToDp(this, height);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getSplashCodeId())
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(width, height)
                .build();

        AdSdkHelper.getAdManager().createAdNative(this).loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess() {}

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                goToMain(); // 广告加载失败，进入主页
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                // 防止广告渲染时返回空指针
                if (csjSplashAd == null) return;
                // The container stays hidden until a rendered ad exists; the ad view is then
                // placed into it, and close events are listened for.
                mSplashContainer.setVisibility(View.VISIBLE);
                csjSplashAd.showSplashView(mSplashContainer);
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                        Log.d("广告TAG", "onAdShow");
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                        // 广告关闭，进入主页
                        goToMain();
                    }
                });
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                // 广告渲染失败，进入主页
                goToMain();
            }
        }, 3500);
    }

    /**
     * Opens the main screen, empties the splash container and then finishes. Several ad callbacks
     * and the config path all end here.
     */
    private void goToMain() {
        Intent toMain = new Intent(this, MainActivity.class);
        startActivity(toMain);

        // 清理广告视图，防止内存泄漏
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }

        finish();
    }

    // 没有广告位 id 时关闭广告，延迟后开始广告流程
    private void scheduleAdFlow() {
        // With no interstitial id, ads are blocked even if the config allowed them. The 500 ms
        // delay posts to a Handler on the calling thread, which is the main thread for both config
        // callbacks.
        if (TextUtils.isEmpty(AdConfig.getInterstitialCodeId())) {
            AdConfig.adsBlocked = true;
        }
        new Handler().postDelayed(() -> {
            startAdFlow();
        }, 500);
    }

    //远程请求配置
    private void fetchAppConfig() {
        // Uses the fixed package key instead of the channel. Its map supplies the channel and the
        // five ad slot ids, read from entries such as huawei and three. The same closeAd, adMode,
        // delay and notice rules as in requestAdConfig then apply.
        RxHttpFormParam request = RxHttp.postForm("api/queryConfigByKey");
        request.add("key", "com.prilaria.word");
        request.asClass(AdConfigModel.class).to(RxLife.toMain(this))
                .subscribe(new DisposableObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel model) {
                        if (model.getCode() == AdConfigModel.SUCCESSCODE) {
                            Map<String, String> obj = model.getObj();
                            if (obj != null) {
                                AdConfig.setChannel(obj.get("appName"));
                                AdConfig.setInterstitialCodeId(obj.get("huawei"));
                                AdConfig.setVideoCodeId(obj.get("vivo"));
                                AdConfig.setFullScreenCodeId(obj.get("xiaomi"));
                                AdConfig.setBannerCodeId(obj.get("oppo"));
                                AdConfig.setSplashCodeId(obj.get("three"));
                                if (model.getCloseAd() == 1) {
                                    AdConfig.adsBlocked = true;
                                }
                                AdConfig.adMode = model.getVacation();
                                // Unlike requestAdConfig, status "0" here only resets adMode and
                                // never blocks ads by itself.
                                if ("0".equals(obj.get("status"))) AdConfig.adMode = 0;
                                String adModeStr = obj.get("adMode");
                                if ("1".equals(adModeStr)) {
                                    AdConfig.adMode = 1;
                                } else if ("2".equals(adModeStr)) {
                                    AdConfig.adMode = 2;
                                } else if ("3".equals(adModeStr)) {
                                    AdConfig.adMode = 3;
                                } else if ("4".equals(adModeStr)) {
                                    AdConfig.adMode = 4;
                                } else if ("5".equals(adModeStr)) {
                                    AdConfig.adMode = 5;
                                }
                                // 从服务器读取广告弹窗间隔时间
                                String delayStr = obj.get("adDelay");
                                if (!TextUtils.isEmpty(delayStr)) {
                                    try {
                                        AdBaseActivity.adIntervalMs = Integer.parseInt(delayStr) * 60 * 1000;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (TextUtils.isEmpty(obj.get("zol")) && AdConfig.adMode != 3) {
                                    AdConfig.showNotice = true;
                                } else {
                                    AdConfig.showNotice = false;
                                }
                            } else {
                                AdConfig.adsBlocked = (model.getCloseAd() == 1);
                            }
                        } else {
                            AdConfig.adsBlocked = (model.getCloseAd() == 1);
                        }
                        scheduleAdFlow();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same retry scheme with the shared retryCount, but it repeats
                        // fetchAppConfig.
                        if (retryCount > 2) {
                            scheduleAdFlow();
                        } else {
                            retryCount++;
                            fetchAppConfig();
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both window settings come before super.onCreate because a window feature has to be
        // requested before the window receives its content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置全屏标志
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        super.onCreate(savedInstanceState);
    }
}
