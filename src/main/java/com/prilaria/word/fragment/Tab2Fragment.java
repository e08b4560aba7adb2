/*
 * Shows a horizontal strip of template categories from ContentCatalog, whose selection drives a
 * network request that fills a three-column template grid. Tapping a template stores it in
 * selectedEntity and shows an ad. When the ad ends, the stored template is serialised with Gson
 * and passed to MubanDetailActivity as the "entity" extra. The moban view opens MobanActivity
 * directly, without an ad.
 */
package com.prilaria.word.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.prilaria.word.R;
import com.prilaria.word.activity.MobanActivity;
import com.prilaria.word.activity.MubanDetailActivity;
import com.prilaria.word.ads.AdBaseFragment;
import com.prilaria.word.adapter.SectionAdapter;
import com.prilaria.word.adapter.TabButtonAdapter;
import com.prilaria.word.catalog.ContentCatalog;
import com.prilaria.word.decoration.GridSpacingItemDecoration2;
import com.prilaria.word.entity.MubanEntityRsp;
import com.prilaria.word.entity.MubanEntityVo;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class Tab2Fragment extends AdBaseFragment {

    @BindView(R.id.listButton)
    RecyclerView listButton;
    @BindView(R.id.list)
    RecyclerView list;

    private TabButtonAdapter categoryAdapter;
    private SectionAdapter templateAdapter;
    /**
     * Only onTemplateClick assigns this field. onAdFinished reads it and does not reset it.
     */
    private MubanEntityVo selectedEntity;

    private void onTemplateClick(BaseQuickAdapter adapter, View view, int position) {
        selectedEntity = templateAdapter.getItem(position);
        showAd();
    }

    /**
     * Shows a loading dialog, then requests page 1 for the given category item. RxLife.toMain
     * delivers the result on the main thread, bound to this fragment's lifecycle. Both the success
     * and the error path dismiss the dialog.
     */
    private void loadTemplates(String categoryItemId) {
        showLoading("加载中...");
        RxHttp.get("https://api.templates.example/v1/goods/lists?categoryId=3&endGold=0&goodsColor=&num=20&order=recommendTime&search=&startGold=0")
                .add("page", 1).add("categoryItemId", categoryItemId).asClass(MubanEntityRsp.class).to(RxLife.toMain(this))
                .subscribe(this::onTemplatesLoaded, e -> onLoadError(e));
    }

    private void initCategoryList() {
        categoryAdapter = new TabButtonAdapter();
        listButton.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        listButton.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener(this::onCategoryClick);

        // Fills the strip and loads the first category's templates straight away. An empty catalog
        // would make get(0) throw.
        categoryAdapter.setNewInstance(ContentCatalog.getTemplates());
        loadTemplates(ContentCatalog.getTemplates().get(0).getCategoryItemId());

    }

    private void initTemplateList() {
        templateAdapter = new SectionAdapter();
        list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Three columns, with 12dp above each row after the first and 9dp split across each column
        // gap.
        list.addItemDecoration(new GridSpacingItemDecoration2(3, QMUIDisplayHelper.dp2px(getContext(), 12), QMUIDisplayHelper.dp2px(getContext(), 9)));
        list.setAdapter(templateAdapter);
        templateAdapter.setOnItemClickListener(this::onTemplateClick);
    }

    private void onTemplatesLoaded(MubanEntityRsp rsp) {
        dismissLoadingDialog();
        List<MubanEntityVo> data = rsp.getData();
        // At most 21 items are kept, which is seven full rows of three. subList returns a view
        // over the response list.
        if (data.size() > 21) {
            data = data.subList(0, 21);
        }
        templateAdapter.setNewInstance(data);
    }

    private void onLoadError(Throwable e) {
        dismissLoadingDialog();
        showSuccessTip(listButton, "请求失败，请重试");
    }

    private void onCategoryClick(BaseQuickAdapter adapter, View view, int position) {
        // Highlights the tapped category and reloads. The earlier results stay in the grid until
        // the new response replaces them.
        categoryAdapter.setSelectedPosition(position);
        loadTemplates(categoryAdapter.getItem(position).getCategoryItemId());
    }

    @OnClick(R.id.moban)
    public void onMobanClick(View view) {
        startActivity(new Intent(getContext(), MobanActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        initCategoryList();
        initTemplateList();
    }

    @Override
    protected void onAdFinished() {
        super.onAdFinished();
        // Posted to the grid's message queue. If no template was ever tapped, nothing starts.
        list.post(new Runnable() {
            @Override
            public void run() {
                if (selectedEntity != null) {
                    Intent intent = new Intent(getContext(), MubanDetailActivity.class);
                    intent.putExtra("entity", new Gson().toJson(selectedEntity));
                    startActivity(intent);

                }
            }
        });

    }
}
