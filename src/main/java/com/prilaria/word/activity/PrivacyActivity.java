/*
 * Shows either the privacy policy or the user agreement in a WebView, chosen by the integer "type"
 * extra passed through start. init configures the WebView, sets the title and calls one of two
 * loaders. Each loader posts a form request for page info. On a 200 code it loads the server page
 * built from the returned page URL; on any other code or an error it falls back to a bundled asset
 * HTML file. After every page load finishes, two JavaScript functions in the page are called with
 * the company name and app name resources, so remote and asset pages alike are expected to define
 * them.
 */
package com.prilaria.word.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.prilaria.word.R;
import com.prilaria.word.base.BaseActivity;
import com.prilaria.word.entity.ChannelIdConfig;
import com.prilaria.word.entity.PolicyInfoModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.observers.DisposableObserver;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

public class PrivacyActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    /**
     * Launches this screen; type 0 selects the privacy policy and any other value selects the user
     * agreement.
     */
    public static void start(Context context, int type) {
        Intent starter = new Intent(context, PrivacyActivity.class);
        starter.putExtra("type",type);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.privacy_ui;
    }

    @Override
    protected void init() {
        // A missing extra defaults to 0, so the privacy policy is shown.
        int type=getIntent().getIntExtra("type",0);
        // JavaScript must be enabled for the evaluateJavascript calls in onPageFinished to run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished load, including the fallback assets; the page script
                // receives the company name string and the empty callback discards whatever it
                // returns.
                webView.evaluateJavascript("setCompany('"+getString(R.string.companyname)+"')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
                webView.evaluateJavascript("textModify('"+getString(R.string.app_name)+"')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            }
        });
        if (type == 0) {
            topBar.setTitle("隐私政策");
            loadPrivacyPolicy();
        } else {
            topBar.setTitle("用户协议");
            loadUserAgreement();
        }
        topBar.addLeftBackImageButton().setOnClickListener(view -> onBackClicked(view));
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void loadPrivacyPolicy() {
        showLoading("加载中...");
        // Both loaders call the same endpoint and differ only in the identifier value sent and the
        // fallback asset; the channel id comes from ChannelIdConfig.
        RxHttpFormParam request = RxHttp.postForm("api/getPolicyInfo");
        request.add("umengid", "com.prilaria.word");
        request.add("channelId", ChannelIdConfig.getValue());
        // RxLife.toMain delivers the callbacks on the main thread, bound to this activity's
        // lifecycle, so the WebView and dialog calls in the observer run on the UI thread.
        ObservableLife<PolicyInfoModel> rxLife = request.asClass(PolicyInfoModel.class).to(RxLife.toMain(this));
        rxLife.subscribe(new DisposableObserver<PolicyInfoModel>() {
            @Override
            public void onNext(PolicyInfoModel model) {
                System.out.println("onNext: "+model);
                dismissLoadingDialog();
                // Only code 200 counts as success; any other code shows the bundled
                // privacy_policy.html instead of the server page.
                if (model.getCode() == 200) {
                    webView.loadUrl("http://203.0.113.10/m/"+model.getObj().getPageUrl());
                } else {
                    webView.loadUrl("file:///android_asset/privacy_policy.html");
                }
            }

            @Override
            public void onComplete() {
                System.out.println("onComplete");
                // onComplete also dismisses the dialog, so it is closed whichever terminal
                // callback runs.
                dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                // Network or parsing failures end here and fall back to the same local asset as a
                // non-200 response.
                dismissLoadingDialog();
                System.out.println("onError: "+e.getMessage());
                webView.loadUrl("file:///android_asset/privacy_policy.html");
            }
        });
    }

    private void loadUserAgreement() {
        showLoading("加载中...");
        RxHttpFormParam request = RxHttp.postForm("api/getPolicyInfo");
        // Same request as loadPrivacyPolicy, but the different identifier asks the server for the
        // agreement page.
        request.add("umengid", "com.prilaria.word.UserRule");
        request.add("channelId", ChannelIdConfig.getValue());
        ObservableLife<PolicyInfoModel> rxLife = request.asClass(PolicyInfoModel.class).to(RxLife.toMain(this));
        rxLife.subscribe(new DisposableObserver<PolicyInfoModel>() {
            @Override
            public void onNext(PolicyInfoModel model) {
                System.out.println("onNext: "+model);
                dismissLoadingDialog();
                // A non-200 code falls back to the bundled user_agreement.html, just as onError
                // does.
                if (model.getCode() == 200) {
                    webView.loadUrl("http://203.0.113.10/m/"+model.getObj().getPageUrl());
                } else {
                    webView.loadUrl("file:///android_asset/user_agreement.html");
                }
            }

            @Override
            public void onComplete() {
                System.out.println("onComplete");
                dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                System.out.println("onError: "+e.getMessage());
                webView.loadUrl("file:///android_asset/user_agreement.html");
            }
        });
    }
}
