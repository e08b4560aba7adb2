/*
 * Sets up process-wide state once. As the base context attaches it installs a context helper. In
 * onCreate it publishes itself as a static singleton, turns on a global switch, initialises the
 * UI, SDK and LitePal layers, seeds default Document rows and pre-configures analytics. The
 * singleton also gives per-app folders under the public Downloads and Pictures directories and a
 * clipboard copy helper.
 */
package com.prilaria.word;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.prilaria.word.ads.AdConfig;
import com.prilaria.word.catalog.FileUtils;
import com.prilaria.word.catalog.SdkInitializer;
import com.prilaria.word.entity.Document;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.umeng.commonsdk.UMConfigure;

import support.context.ContextInstaller;

import tools.core.config.GlobalSwitch;

import org.litepal.LitePal;

public class App extends Application {
    /**
     * Set in onCreate, so getInstance returns null if it is called before then.
     */
    private static App instance;

    public static App getInstance(){
        return instance;
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This runs before onCreate, so whatever it installs is in place before any other
        // initialisation in this class.
        ContextInstaller.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance=this;
        GlobalSwitch.setEnabled(true);
        QMUISwipeBackActivityManager.init(this);
        SdkInitializer.init(this);
        LitePal.initialize(this);
        // LitePal must be initialised before this query. Defaults are seeded only while the
        // Document table has no rows, so they are not added again on later launches.
        if (LitePal.findAll(Document.class).isEmpty()) Document.addDefaultDocuments();
        // 预先初始化
        UMConfigure.preInit(this, AdConfig.appId, getString(R.string.channel));
    }

    public String getDownloadDir(){
        // Each call rebuilds the path (the public folder, "/", then the app name) and asks
        // FileUtils to create it.
        String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .getAbsolutePath() + "/" + getText(R.string.app_name);
        FileUtils.createDir(dir);
        return  dir;
    }

    public String getPicturesDir(){
        String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .getAbsolutePath() + "/" + getText(R.string.app_name);
        FileUtils.createDir(dir);
        return  dir;
    }

    public String getScanDir(){
        String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .getAbsolutePath() + "/" + getText(R.string.app_name) +"/scan";
        FileUtils.createDir(dir);
        return  dir;
    }


    // 复制文本到剪贴板
    public void copyText(String text){
        // Stores the text as a plain-text clip labelled "text" and then confirms with a short
        // toast.
        ClipboardManager clipboardManager=(ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData =ClipData.newPlainText("text",text);
        clipboardManager.setPrimaryClip(clipData);
        Toast.makeText(this,"复制成功~",Toast.LENGTH_SHORT).show();
    }


}
