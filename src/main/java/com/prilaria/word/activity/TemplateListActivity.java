/*
 * Shows one category's templates in a three-column grid and opens the chosen one after the shared
 * ad gate. launch() packs the category item id and title into the intent, and init() builds the
 * grid and calls load(). load() fetches the first page and hands the answer back on the main
 * thread while the screen is alive. A tap stores the item in selectedEntity and calls showAd();
 * when the gate's close event comes back, onAdFinished() serialises that stored item to JSON and
 * starts MubanDetailActivity.
 */
package com.prilaria.word.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.prilaria.word.R;
import com.prilaria.word.adapter.SectionAdapter;
import com.prilaria.word.ads.AdBaseActivity;
import com.prilaria.word.decoration.GridSpacingItemDecoration2;
import com.prilaria.word.entity.MubanEntityRsp;
import com.prilaria.word.entity.MubanEntityVo;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;

/**
 * The templates of one category (page 1 of the list API) in the template grid; a tap goes through
 * the ad gate to the template page.
 */
public class TemplateListActivity extends AdBaseActivity {

    /**
     * Keys shared by launch() and init(), so both sides must use the same strings.
     */
    private static final String EXTRA_ID = "categoryItemId";
    private static final String EXTRA_TITLE = "title";

    private RecyclerView list;
    private SectionAdapter adapter;
    /**
     * Set by the tap and read later in onAdFinished(), so it carries the choice across the
     * asynchronous ad gate; a second tap before the gate ends replaces it.
     */
    private MubanEntityVo selectedEntity;

    public static void launch(Context context, String categoryItemId, String title) {
        Intent intent = new Intent(context, TemplateListActivity.class);
        intent.putExtra(EXTRA_ID, categoryItemId);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_template_list;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        list = findViewById(R.id.list);
        adapter = new SectionAdapter();
        list.setLayoutManager(new GridLayoutManager(this, 3));
        // The spacings of 12 dp and 9 dp are converted to pixels for the current density; the span
        // count 3 must match the GridLayoutManager above.
        list.addItemDecoration(new GridSpacingItemDecoration2(3, QMUIDisplayHelper.dp2px(this, 12), QMUIDisplayHelper.dp2px(this, 9)));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
        load(getIntent().getStringExtra(EXTRA_ID));
    }

    private void load(String categoryItemId) {
        showLoading("加载中...");
        // The fixed query already names the category, page size and order; page 1 and the category
        // item id are appended, and RxLife.toMain delivers on the main thread and drops the answer
        // if the screen has ended.
        RxHttp.get("https://api.templates.example/v1/goods/lists?categoryId=3&endGold=0&goodsColor=&num=20&order=recommendTime&search=&startGold=0")
                .add("page", 1).add("categoryItemId", categoryItemId).asClass(MubanEntityRsp.class).to(RxLife.toMain(this))
                .subscribe(this::onLoaded, e -> onLoadError());
    }

    private void onLoaded(MubanEntityRsp rsp) {
        dismissLoadingDialog();
        // Replaces the grid's items with the answer's list.
        adapter.setNewInstance(rsp.getData());
    }

    private void onLoadError() {
        // The spinner is hidden on failure too, so it never stays up; the grid keeps whatever it
        // showed before.
        dismissLoadingDialog();
        showSuccessTip(list, "请求失败，请重试");
    }

    private void onItemClick(BaseQuickAdapter<?, ?> baseAdapter, View view, int position) {
        selectedEntity = adapter.getItem(position);
        showAd();
    }

    @Override
    protected void onAdFinished() {
        Intent intent = new Intent(this, MubanDetailActivity.class);
        // The chosen item travels as a JSON string under the "entity" key.
        intent.putExtra("entity", new Gson().toJson(selectedEntity));
        startActivity(intent);
    }
}
