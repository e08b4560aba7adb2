/*
 * Template gallery screen. init lists twelve cover images in a three-column grid, and tapping one
 * opens TemplateListActivity with the id and name at that position. Covers are resolved by
 * resource name at runtime, and banner ads are handed to the base class at the end of init.
 */
package com.prilaria.word.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prilaria.word.R;
import com.prilaria.word.ads.AdBaseActivity;
import com.prilaria.word.adapter.IntImageAdapter;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class MobanActivity extends AdBaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    /**
     * templateIds and templateNames are parallel arrays of equal length, so grid position i uses
     * entry i of each. The number of names also sets how many images are loaded.
     */
    private final String[] templateIds = {"35", "36", "40", "38", "39", "37", "41", "42", "43", "44", "45", "57"};
    private final String[] templateNames = {"人事行政", "求职简历", "工作计划", "商务合同", "儿童卡通", "毕业论文", "界面演出", "职场办公", "制度管理", "商业计划书", "小升初", "海报宣传"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_moban_ui;
    }

    @Override
    protected void init() {
        topBar.setTitle("精选模版");
        topBar.addLeftBackImageButton().setOnClickListener(v -> goBack(v));
        // 构建 R.mipmap.moban01 ~ moban12 的图列表（用 Integer 便于适配器）
        List<Integer> mobanImages = new ArrayList<>();
        // Ids run from 1, so i = 7 gives moban07 and i = 12 gives moban12. A name with no matching
        // mipmap yields resource id 0.
        for (int i = 1; i <= templateNames.length; i++) {
            String imageName;
            if (i < 10) {
                imageName = "moban0" + i;  // 补零，如 moban01 ~ moban09
            } else {
                imageName = "moban" + i;   // moban10 / moban11 / moban12
            }
            int resId = getResources().getIdentifier(imageName, "mipmap", getPackageName());
            mobanImages.add(resId);
        }
        IntImageAdapter adapter = new IntImageAdapter(mobanImages);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        // 17 dp converted to pixels spaces the three columns, with no spacing added at the outer
        // edges.
        int spacingInPixels = QMUIDisplayHelper.dp2px(this, 17);
        list.addItemDecoration(new GridSpacingItemDecoration(3, spacingInPixels, false));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((baseAdapter, view, position) -> onTemplateClick(baseAdapter, view, position));

        // Banner 广告
        showAdsIfDue(bannerView, (ViewGroup) findViewById(R.id.bannerView2));
    }

    private void onTemplateClick(BaseQuickAdapter adapter, View view, int position) {
        // The position must lie within both arrays, which holds while the image list is built from
        // templateNames.
        TemplateListActivity.launch(this, templateIds[position], templateNames[position]);
    }

    private void goBack(View view) {
        finish();
    }

}
