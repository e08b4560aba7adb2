/*
 * Shows a template preview and downloads the template's file on request. init decodes the template
 * from the "entity" intent extra as JSON, fills the title views and loads the preview image
 * through Glide into a large-image view whose zoom is pinned. The download button goes through
 * checkAndShowAd. When onAdFinished fires, the storage permission is checked, the server is asked
 * for a download address for the template id, the file is fetched into the app download directory
 * and the entity is saved with its local path, size and a download flag. Every failure along this
 * chain closes the loading dialog and shows the same failure tip.
 */
package com.prilaria.word.activity;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.prilaria.word.App;
import com.prilaria.word.R;
import com.prilaria.word.ads.AdBaseActivity;
import com.prilaria.word.catalog.FileUtils;
import com.prilaria.word.catalog.PermissionRecord;
import com.prilaria.word.entity.DownloadUrlEntity;
import com.prilaria.word.entity.MubanEntityVo;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import java.io.File;
import java.io.IOException;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

@SuppressLint("NonConstantResourceId")
public class MubanDetailActivity extends AdBaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.iv)
    SubsamplingScaleImageView iv;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    /**
     * Created on the first permission check and reused after that; it stores the denial flag that
     * the channel branch of checkStoragePermission reads.
     */
    private PermissionRecord permissionRecord;
    /**
     * Set in init. When the extra is missing or is not valid JSON it stays null, and init finishes
     * the activity before any button is wired, so the handlers that read it are never attached.
     */
    private MubanEntityVo entity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_muban_detail_ui;
    }

    @Override
    protected void onAdFinished() {
        super.onAdFinished();
        // Posting moves the permission flow to a later main-thread message, after the base class's
        // ad-finish handling has returned.
        topbar.post(this::checkStoragePermission);
    }

    @Override
    protected void init() {
        String stringExtra = getIntent().getStringExtra("entity");
        // A malformed extra throws JsonSyntaxException, which is swallowed so that entity stays
        // null and the check below closes the screen; Gson returns null for a null string, with
        // the same result.
        try {
            entity = new Gson().fromJson(stringExtra, MubanEntityVo.class);
        } catch (JsonSyntaxException ignored) {
        }
        if (entity == null) {
            finish();
            return;
        }
        topbar.setTitle("模版预览");
        topbar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        topbar.addRightImageButton(R.mipmap.down_icon, R.id.topbar_right_btn).setOnClickListener(this::onDownloadClick);
        tvTitle.setText(entity.getTitle());
        tvDesc.setText(entity.getTitle());

        // downloadOnly caches the image as a file rather than decoding a bitmap, because the
        // subsampling view reads its source from a file URI.
        Glide.with(this).downloadOnly().load(entity.getImgUrl()).into(new CustomTarget<File>() {
            @Override
            public void onLoadCleared(Drawable drawable) {
            }

            @Override
            public void onResourceReady(File file, Transition<? super File> transition) {
                // Setting the minimum and maximum scale to the same value fixes the zoom so the
                // image always fills the screen width. The initial state uses that scale with
                // centre point (0, 0) and no rotation. For example, a 1080 px screen and a 2160 px
                // wide image give 0.5 for all three values.
                iv.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                iv.setMinScale(computeScale(file));
                iv.setMaxScale(computeScale(file));
                iv.setImage(ImageSource.uri(Uri.fromFile(file)), new ImageViewState(computeScale(file), new PointF(0, 0), 0));
            }
        });

        showAdsIfDue(bannerView, findViewById(R.id.bannerView2));
    }

    /**
     * Maps the image's pixel width onto the screen width. For example, a 1080 px screen and a 720
     * px image give 1.5, so the image is enlarged to span the screen.
     */
    private float computeScale(File file) {
        final float targetWidth = QMUIDisplayHelper.getScreenWidth(context);
        final float imageWidth = getImageWidth(file);
        return targetWidth / imageWidth;
    }

    private float getImageWidth(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth from the file header without allocating pixel
        // memory, so even very large images are cheap to measure.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return options.outWidth;
    }

    /**
     * 文件下载
     */
    private void downloadFile(String downUrl) {
        //下载存放路径
        String saveFilePath = App.getInstance().getDownloadDir() + downUrl.substring(downUrl.lastIndexOf("/"));
        // The file name is the address's last path segment including its leading slash, so an
        // address ending in /files/a.docx is saved as the download directory plus /a.docx.
        // RxLife.toMain delivers both callbacks on the main thread, tied to this activity's
        // lifecycle.
        RxHttp.get(downUrl)
                .asDownload(saveFilePath)
                .to(RxLife.toMain(this))
                .subscribe(path -> onDownloadSaved(saveFilePath, path), this::onDownloadFailed);
    }

    /**
     * 下载文件失败时调用
     */
    private void onDownloadFailed(Throwable error) {
        // The loading dialog shown in requestDownloadUrl is closed on every exit path of the
        // chain, whether it succeeds or fails.
        dismissLoadingDialog();
        showSuccessTip(iv, "下载失败");
    }

    /**
     * 文件下载并保存成功后调用
     *
     * @param saveFilePath 文件保存位置
     * @param path         返回保存路径
     */
    private void onDownloadSaved(String saveFilePath, String path) throws IOException {
        dismissLoadingDialog();
        File file = new File(saveFilePath);
        long fileSize = FileUtils.getFileSize(file);
        // Marks the template as downloaded with its local path and size, then save stores those
        // fields.
        entity.setFileSize(fileSize);
        entity.setLocalFilePath(saveFilePath);
        entity.setDownloadFlag(1);
        entity.save();

        Log.d("--------", "保存路径: " + saveFilePath);
        // The path shown to the user is made relative to primary shared storage. For example,
        // "/storage/emulated/0/Download/a.docx" is shown as "Download/a.docx", and a path outside
        // that prefix is shown as empty.
        String displayPath = saveFilePath.contains("/storage/emulated/0/") ? saveFilePath.replace("/storage/emulated/0/", "") : "";
        Toast.makeText(activity, "下载成功,保存路径：" + displayPath, Toast.LENGTH_SHORT).show();
    }

    private void requestDownloadUrl() {
        // The dialog opened here stays up across both requests and is closed by whichever success
        // or failure handler ends the chain.
        showLoading("正在下载");
        // The template's entity id is sent as goodsId, and the JSON reply is mapped to
        // DownloadUrlEntity.
        RxHttp.get("https://api.service.example/v1/down/addr")
                .add("goodsId", entity.getEntityId())
                .asClass(DownloadUrlEntity.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onDownloadUrlReceived, this::onDownloadUrlFailed);
    }

    /**
     * 成功获取下载URL时调用
     */
    private void onDownloadUrlReceived(DownloadUrlEntity resp) {
        // Both the data wrapper and its address must be present; a reply that lacks either counts
        // as a failure, and no download is started.
        if (resp.getData() != null && resp.getData().getDownAddr() != null) {
            downloadFile(resp.getData().getDownAddr());
        } else {
            dismissLoadingDialog();
            showSuccessTip(iv, "下载失败");
        }
    }

    /**
     * 获取下载URL失败时调用
     */
    private void onDownloadUrlFailed(Throwable error) {
        dismissLoadingDialog();
        showSuccessTip(iv, "下载失败");
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onDownloadClick(View v) {
        checkAndShowAd();
    }

    /**
     * Reached from onAdFinished on the main thread. If the all-files permission is already
     * granted, the address request starts at once. On the "vivo" channel, once a denial has been
     * recorded, the system prompt is not shown again and the user is told to enable the permission
     * in settings; on other channels the user is asked each time.
     */
    private void checkStoragePermission() {
        if (permissionRecord == null)
            permissionRecord = new PermissionRecord(this, "XXPermissions");

        if (XXPermissions.isGranted(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            requestDownloadUrl();
        } else if ("vivo".equals(getString(R.string.channel)) &&
                permissionRecord.getBoolean("android.permission.MANAGE_EXTERNAL_STORAGE", false)) {
            showSuccessTip(iv, "相关权限被拒绝，该功能无法正常使用，请到设置界面开启权限");
        } else {
            // When onGranted reports all granted, the download goes ahead. A partial grant, or a call
            // to onDenied, stores the denial flag that the "vivo" branch reads next time.
            XXPermissions request = XXPermissions.with(this);
            request.permission("android.permission.MANAGE_EXTERNAL_STORAGE");
            request.request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    if (all) {
                        requestDownloadUrl();
                    } else {
                        permissionRecord.putBoolean("android.permission.MANAGE_EXTERNAL_STORAGE", true);
                        showSuccessTip(iv, "未授予存储权限，下载无法保存");
                    }
                }

                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    permissionRecord.putBoolean("android.permission.MANAGE_EXTERNAL_STORAGE", true);
                    showSuccessTip(iv, "未授予存储权限，下载无法保存");
                }
            });
        }
    }
}
