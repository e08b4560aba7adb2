/*
 * Lists templates marked as downloaded. Tapping an item opens a two-choice dialog. The first
 * choice shows an ad and opens the local file once the ad closes. The second deletes the database
 * row and the file, then refreshes the list. The list is rebuilt from LitePal each time and keeps
 * only rows whose download flag is 1.
 */
package com.prilaria.word.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prilaria.word.R;
import com.prilaria.word.adapter.TemplateAdapter;
import com.prilaria.word.ads.AdBaseActivity;
import com.prilaria.word.ads.AdCloseEvent;
import com.prilaria.word.catalog.FileOpener;
import com.prilaria.word.catalog.FileUtils;
import com.prilaria.word.entity.MubanEntityVo;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * 文档下载
 */
@SuppressLint("NonConstantResourceId")
public class DownloadActivity extends AdBaseActivity {
    @BindView
    QMUITopBarLayout topBar;
    @BindView
    RecyclerView list;
    @BindView
    FrameLayout bannerView;

    private TemplateAdapter adapter;

    /**
     * The template chosen before showAd. adClose opens its local file, so it must be set before
     * the ad is shown.
     */
    private MubanEntityVo pendingVo;


    @Override
    protected int getLayoutId() { return R.layout.activity_download;}

    @Override
    protected void init() {
        topBar.setTitle("模板下载");
        topBar.addLeftBackImageButton().setOnClickListener(view -> onBackClick(view));
        // rvlist
        adapter = new TemplateAdapter();
        adapter.setOnItemClickListener((adapter,view,position)->{
            onItemClick(adapter,view,position);
        });
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // Registered before the first load, so an empty result shows this layout.
        adapter.setEmptyView(R.layout.empty_view1);

        reloadDownloads();
        // loadBannerView
        showAdsIfDue(bannerView,findViewById(R.id.bannerView2));
    }


    private void onItemClick(BaseQuickAdapter adapter, View view, int position){
        MubanEntityVo data = this.adapter.getItem(position);
        showItemMenu(data);
    }

    private void onBackClick(View view){
        finish();
    }


    @Override
    public void adClose(AdCloseEvent event) {
        super.adClose(event);
        if (pendingVo != null){
            FileOpener.openFile(this,pendingVo.getLocalFilePath());
        }
    }

    private void reloadDownloads(){
        List<MubanEntityVo> dataList = LitePal.findAll(MubanEntityVo.class);
        // Example: rows flagged 1, 0, 1 give a two-item list. No rows, or none flagged 1, fall
        // through to setNewInstance(null), which leaves the adapter empty.
        if (dataList != null && dataList.size()>0){
            List<MubanEntityVo> temp = new ArrayList<>();
            for (MubanEntityVo data:dataList){
                if (1 == data.getDownloadFlag()){
                    temp.add(data);
                }
            }
            if (temp.size()>0){
                adapter.setNewInstance(temp);
                return;
            }
        }
        adapter.setNewInstance(null);
    }


    private void onDialogAction(MubanEntityVo data, DialogInterface dialog, int which) {
        // which is the index into the items array built in showItemMenu: 0 for the first label,
        // anything else for the second.
        if (which == 0) {
            pendingVo = data;
            showAd();
        } else {
            // Removes the row and then the file, then reloads so the deleted entry disappears from
            // the list.
            data.delete();
            FileUtils.deleteFile(data.getLocalFilePath());
            reloadDownloads();
        }
    }

    private void showItemMenu(final MubanEntityVo data){
        final String[] items = {"分享", "删除"};
        AlertDialog.Builder listDialog = new AlertDialog.Builder(this);
        listDialog.setTitle("请选择");
        listDialog.setItems(items, (dialog, which) -> onDialogAction(data, dialog, which));
        listDialog.show();
    }
}
