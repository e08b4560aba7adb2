/*
 * Adds a load-progress bar to a WebView. The bar is a child view at the top, the chrome client
 * feeds it each progress value and hides it when loading completes, and every loadUrl call passes
 * the URL through RxHttp.backend before loading.
 */
package com.prilaria.word.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import rxhttp.wrapper.param.RxHttp;

/**
 * A WebView with a thin horizontal bar along its top showing the load progress.
 */
public class ProgressWebView extends WebView {
    private final ProgressBar progressBar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The bar is 3dp tall in pixels (9 px at density 3) and sits at x 0, y 0 through WebView's
        // absolute layout params.
        progressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (3 * getResources().getDisplayMetrics().density), 0, 0));
        addView(progressBar);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides at 100; any lower value, as when a new page starts, shows it
                // again.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(RxHttp.backend(url));
    }
}
