/*
 * Lists saved mind-map documents newest first and lets the user view or delete them. A tap is not
 * handled at once: the click records an action code and position, checkAndShowAd runs, and
 * onAdFinished performs the recorded action once and then resets it. Viewing opens
 * DocumentAddActivity with request code 100, and a RESULT_OK from it reloads the list from the
 * database. Deleting removes the row by id and removes the item from the adapter.
 */
package com.prilaria.word.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.prilaria.word.R;
import com.prilaria.word.ads.AdBaseActivity;
import com.prilaria.word.adapter.MindCellAdapter;
import com.prilaria.word.entity.Document;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class MyMindActivity extends AdBaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.list)
    RecyclerView list;
    /**
     * The action to run after the ad: -1 means none, 1 shows the item menu for pendingPosition and
     * 3 opens an empty editor. It is reset to -1 after each run, so a later ad finish does
     * nothing.
     */
    private int pendingAction = -1;
    /**
     * The adapter position captured at tap time; it is used only while pendingAction is 1.
     */
    private int pendingPosition = -1;

    private MindCellAdapter adapter;
    private ArrayList<Document> documents;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mind_ui;
    }

    @Override
    protected void onAdFinished() {
        super.onAdFinished();
        list.post(new Runnable() {
            @Override
            public void run() {
                // The position recorded at tap time is used as it is, so it refers to whichever
                // item sits at that position when the ad finishes.
                switch (pendingAction) {
                    case 1:
                        showItemMenu(adapter.getItem(pendingPosition));
                        break;
                    case 3:
                        openEditor(null);
                        break;
                }
                pendingAction = -1;
                pendingPosition = -1;
            }
        });
    }

    @Override
    protected void init() {
        topBar.setTitle("我的思维导图");
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);

        documents = new ArrayList<>();
        // Rows come newest first by descending id; the true flag asks LitePal for eager loading,
        // so each Document's associated data is loaded with it.
        List<Document> all = LitePal.order("id desc").find(Document.class, true);
        documents.addAll(all);
        adapter = new MindCellAdapter(documents);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // Shown while the list is empty, including after the last item has been deleted.
        adapter.setEmptyView(R.layout.empty_ui1);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseAdapter, View view, int position) {
                // The tap is only recorded here; onAdFinished reads these values and acts on them.
                pendingAction = 1;
                pendingPosition = position;
                checkAndShowAd();
            }
        });

        showAdsIfDue(findViewById(R.id.bannerView), findViewById(R.id.bannerView2));
    }

    private void onBackClick(View v) {
        finish();
    }

    private void openEditor(Document data) {
        Intent intent = new Intent(activity, DocumentAddActivity.class);
        // A null document opens the editor without the "data" extra, for a new document; otherwise
        // the chosen Document is passed as that extra.
        if (data != null) {
            intent.putExtra("data", data);
        }
        // Request code 100 is matched in onActivityResult to refresh the list.
        startActivityForResult(intent, 100);
    }

    private void showItemMenu(Document document) {
        final String[] opts = {"查看", "删除"};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("请选择");
        builder.setItems(opts, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 is view; any other index, which here can only be 1, is delete.
                if (which == 0) {
                    openEditor(document);
                } else {
                    confirmDelete(document);
                }
            }
        });
        builder.show();
    }

    private void confirmDelete(Document document) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        builder.setTitle("请选择");
        builder.setMessage("确定删除吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The row is deleted by id first, then the same object is removed from the
                // adapter, so the screen updates without re-querying the database.
                LitePal.delete(Document.class, document.getId());
                showInfoTip(topBar, "删除成功");
                adapter.remove(document);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the editor triggers a reload; a cancel leaves the list unchanged.
        // The reload clears and refills documents, the list handed to the adapter in init, using
        // the same newest-first query.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                documents.clear();
                List<Document> all = LitePal.order("id desc").find(Document.class, true);
                documents.addAll(all);
                adapter.notifyDataSetChanged();
            }
        }
    }

}
