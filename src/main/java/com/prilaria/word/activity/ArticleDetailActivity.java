/*
 * Shows one article from a DataModel in a web view. start packs the model into the intent, and
 * init reads it back to set the title. loadContent cleans the HTML with jsoup on a background
 * thread and then loads it into the web view on the main thread. A loading dialog stays up from
 * the start of parsing until the cleaned HTML is handed to the web view.
 */
package com.prilaria.word.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.prilaria.word.R;
import com.prilaria.word.ads.AdBaseActivity;
import com.prilaria.word.entity.DataModel;
import com.prilaria.word.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 模板详情
 */
public class ArticleDetailActivity extends AdBaseActivity {

    @BindView
    QMUITopBarLayout topBar;

    @BindView
    ProgressWebView webView;

    @BindView
    ViewGroup bannerView;

    public static void start(Context context, DataModel data){
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        // Stored as a Serializable extra under "model". init reads the same key and casts it, so
        // the activity needs an intent built this way.
        intent.putExtra("model",data);
        context.startActivity(intent);
    }


    private void loadContent(String content){
        showLoading("加载中...");
        // 异步处理下html
        new Thread(){
            @Override
            public void run() {
                super.run();
                Document jsoupDoc = Jsoup.parse(content);

                // 移除多余的
                Elements multiElements = jsoupDoc.select("div.multi-box");
                multiElements.remove();

                // 处理img
                Elements images = jsoupDoc.getElementsByTag("img");
                for (Element image : images){
                    image.removeAttr("style");
                    // Drops inline styles, then stretches each image to the page width and lets
                    // its height follow the aspect ratio.
                    image.attr("width","100%").attr("height","auto");
                }

                // 去掉a的href
                Elements as = jsoupDoc.getElementsByTag("a");
                for (Element a : as){
                    // Removing href keeps the link text but leaves nothing to follow when it is
                    // tapped.
                    a.removeAttr("href");
                }

                // 去掉评论
                Elements replys=jsoupDoc.getElementsByClass("reply-read");
                if(replys!=null){
                    replys.remove();
                }

                // 获取到数据
                String contentData = jsoupDoc.html();
                // Posting through a view moves the dialog and web view calls back onto the main
                // thread, since the parse ran on a worker.
                topBar.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        webView.loadDataWithBaseURL(null, contentData, "text/html", "utf-8", null);
                    }
                });
            }
        }.start();
    }

    private void onBackClick(View view){
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.web_ui;
    }

    @Override
    protected void init() {
        topBar.addLeftBackImageButton().setOnClickListener(view -> onBackClick(view));
        // 从Intent获取数据
        DataModel data = (DataModel) getIntent().getSerializableExtra("model");
        topBar.setTitle(data.getTitle());
        loadContent(data.getContent());

    }


}
