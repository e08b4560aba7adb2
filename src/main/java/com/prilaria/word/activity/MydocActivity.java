/*
 * Lists stored documents newest first and reloads them from the database on every onResume, so
 * changes made elsewhere appear on return. A tap opens the document in RichEditorActivity and
 * closes this screen; a long press opens a sheet to share, rename or delete it. Sharing needs the
 * all-files storage permission. It then converts the content to HTML, passes it to a helper
 * configured with A4 print media and the external storage root, and shares the file path that the
 * helper reports. onAdFinished opens an empty rich-text editor.
 */
package com.prilaria.word.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Environment;
import android.print.PrintAttributes;
import android.text.InputType;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.prilaria.word.R;
import com.prilaria.word.ads.AdBaseActivity;
import com.prilaria.word.adapter.DocumentAdapter;
import com.prilaria.word.catalog.FileOpener;
import com.prilaria.word.catalog.FileUtils;
import com.prilaria.word.catalog.PermissionRecord;
import com.prilaria.word.entity.DocumentEntityVo;
import com.prilaria.word.richDoc.RichEditorActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.List;

import org.litepal.LitePal;

@SuppressLint("NonConstantResourceId")
public class MydocActivity extends AdBaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.list)
    RecyclerView list;

    private DocumentAdapter adapter;
    /**
     * Created on the first share attempt; it stores the denial flag that the "vivo" branch reads.
     */
    private PermissionRecord permissionRecord;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mydoc_ui;
    }

    @Override
    protected void onAdFinished() {
        // Overrides without calling super, so finishing the ad here only opens a new, empty
        // rich-text editor.
        startActivity(new Intent(this, RichEditorActivity.class));
    }

    @Override
    protected void init() {
        topBar.setTitle("我的文档");
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);

        adapter = new DocumentAdapter();
        adapter.setOnItemClickListener(this::onItemClick);
        // The long-press listener receives only the item position.
        adapter.setListener(this::onItemLongClick);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        adapter.setEmptyView(R.layout.empty_ui1);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onItemClick(BaseQuickAdapter<?, ?> baseAdapter, View view, int position) {
        RichEditorActivity.start(this, adapter.getItem(position));
        // This screen finishes after the editor opens, so pressing back in the editor does not
        // return here.
        finish();
    }

    private void onItemLongClick(int position) {
        showActionMenu(adapter.getItem(position));
    }

    private void onRenameConfirmed(QMUIDialog.EditTextDialogBuilder builder, DocumentEntityVo vo, QMUIDialog dialog, int index) {
        CharSequence text = builder.getEditText().getText();
        // Null or empty text keeps the dialog open and shows a toast; only non-empty text is
        // saved.
        if (text != null && text.length() > 0) {
            dialog.dismiss();
            vo.setTitle(text.toString());
            // updateAll with the condition dbId=<value> writes the new title to every row with
            // that dbId; then only that item's cell is redrawn, at its current position.
            vo.updateAll("dbId=" + vo.getDbId());
            adapter.notifyItemChanged(adapter.getItemPosition(vo));
            showSuccessTip(topBar, "修改成功");
        } else {
            Toast.makeText(this, "请输入文档名字", Toast.LENGTH_SHORT).show();
        }
    }

    private void onActionSelected(DocumentEntityVo vo, QMUIBottomSheet dialog, View itemView, int index, String tag) {
        dialog.dismiss();
        // Indexes follow the order in which showActionMenu adds items: 0 is share, 1 is rename,
        // and any index above 1 deletes.
        if (index == 0) {
            shareDocument(vo);
        } else if (index == 1) {
            showRenameDialog(vo);
        } else {
            vo.delete();
            // After a delete, the whole list is reloaded from the database rather than removing
            // the single item from the adapter.
            loadData();
        }
    }

    private void showRenameDialog(DocumentEntityVo vo) {
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        builder.setTitle("文档名字");
        builder.setDefaultText(vo.getTitle());
        builder.setPlaceholder("请输入文档名字");
        builder.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.addAction("取消", (dialog, index) -> dialog.dismiss());
        // Cancel only dismisses; confirm passes the builder so onRenameConfirmed can read the text
        // and decide whether to dismiss.
        builder.addAction("确定", (dialog, index) -> onRenameConfirmed(builder, vo, dialog, index));
        builder.create(R.style.QMUI_Dialog).show();
    }

    private void shareDocument(DocumentEntityVo vo) {
        if (permissionRecord == null)
            permissionRecord = new PermissionRecord(this, "XXPermissions");
        // If the permission is granted, the export starts. On "vivo" with a recorded denial, only
        // a settings tip is shown. Otherwise the user is asked: a full grant exports, while a
        // partial grant or a denial records the flag and shows a tip.
        if (XXPermissions.isGranted(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            exportPdf(vo);
        } else if ("vivo".equals(getString(R.string.channel)) &&
                permissionRecord.getBoolean("android.permission.MANAGE_EXTERNAL_STORAGE", false)) {
            showErrorTip(topBar, "相关权限被拒绝，该功能无法正常使用，请到设置界面开启权限");
        } else {
            XXPermissions request = XXPermissions.with(this);
            request.permission("android.permission.MANAGE_EXTERNAL_STORAGE");
            request.request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    if (all) {
                        exportPdf(vo);
                    } else {
                        permissionRecord.putBoolean("android.permission.MANAGE_EXTERNAL_STORAGE", true);
                        showErrorTip(topBar, "未授予存储权限，无法分享");
                    }
                }

                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    permissionRecord.putBoolean("android.permission.MANAGE_EXTERNAL_STORAGE", true);
                    showErrorTip(topBar, "未授予存储权限，无法分享");
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    private void loadData() {
        List<DocumentEntityVo> all = LitePal.order("id desc").find(DocumentEntityVo.class);
        // setNewInstance replaces the adapter's data with the query result, newest id first.
        adapter.setNewInstance(all);
    }

    private void exportPdf(DocumentEntityVo vo) {
        // The stored content is converted to HTML before it is handed to the helper.
        String html = FileUtils.toHtml(vo.getContent());
        f.f.a.a helper = new f.f.a.a(this);
        helper.o(vo.getTitle());
        helper.h(false);
        helper.l(null);
        helper.n(PrintAttributes.MediaSize.ISO_A4);      // 纸张大小
        helper.k(html);
        helper.m(Environment.getExternalStorageDirectory().getAbsolutePath());       // 路径
        // Of the two callback methods, only onSuccess uses its argument, passing the file path to
        // FileOpener.shareFile; the other shows a retry toast.
        helper.j(new f.f.a.a.a_2() {
            @Override
            public void a(String errorMsg) {
                Toast.makeText(MydocActivity.this, "文档创建失败，请重试！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String filePath) {
                FileOpener.shareFile(context, filePath);
            }
        });
        helper.g();
    }


    private void showActionMenu(DocumentEntityVo vo) {
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this);
        builder.setGravityCenter(true);
        builder.setTitle("操作");
        builder.setAddCancelBtn(true);
        builder.setAllowDrag(true);
        builder.setNeedRightMark(false);
        // The listener receives the sheet, so onActionSelected can dismiss it before acting.
        builder.setOnSheetItemClickListener((sheet, view, index, tag) -> onActionSelected(vo, sheet, view, index, tag));
        // Keep these items in this order, because onActionSelected dispatches on their position.
        builder.addItem("分享");
        builder.addItem("重命名");
        builder.addItem("删除");
        builder.build().show();
    }
}
