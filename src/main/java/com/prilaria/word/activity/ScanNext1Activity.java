/*
 * Crop screen that loads the image at the "path" extra into a CropImageView. The user can toggle
 * guide lines, rotate the image 90 degrees, or crop and save it. Decoding, rotating and cropping
 * each run on a new background thread behind a loading dialog. Results return to the UI thread
 * through runOnUiThread, which also dismisses the dialog. A missing or empty path finishes the
 * screen at once. Views come from a lazily filled cache keyed by id.
 */
package com.prilaria.word.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.prilaria.word.App;
import com.prilaria.word.Ids;
import com.prilaria.word.R;
import com.prilaria.word.ads.AdBaseActivity;
import com.prilaria.word.catalog.ImageUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;

import me.pqpo.smartcropperlib.view.CropImageView;

public final class ScanNext1Activity extends AdBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_next1;
    }

    @Override
    protected void init() {
        ((QMUITopBarLayout) findCachedView(Ids.topbar)).addLeftBackImageButton().setOnClickListener(v -> finish());

        final String path = getIntent().getStringExtra("path");
        // Without a path there is nothing to crop, so the method returns before the title is set
        // or the loading dialog is shown.
        if (path == null || path.length() == 0) {
            finish();
            return;
        }

        // Type 1, also the default, gives the document scan title; any other value gives the image
        // extraction title.
        final int type = getIntent().getIntExtra("type", 1);
        ((QMUITopBarLayout) findCachedView(Ids.topbar)).setTitle(type == 1 ? "文档扫描" : "图片提取");

        showLoading("");
        new Thread(new Runnable() {
            @Override
            public final void run() {
                Bitmap bitmap = BitmapFactory.decodeFile(path); // 从本地加载图片
                runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        ((CropImageView) findCachedView(Ids.iv_crop)).setImageToCrop(bitmap);
                        // The dialog opened before the decode thread started is closed only after
                        // the bitmap reaches the crop view.
                        dismissLoadingDialog();
                    }
                });
            }
        }).start();
    }

    /**
     * One handler serves the guide, rotate and save buttons by comparing the clicked view with the
     * cached ones; any other view does nothing.
     */
    public final void onImgBtnClick(@NonNull View v) {
        if (v == findCachedView(Ids.btn_guide)) {
            // Flips the stored flag, which starts as true, and passes it to the crop view.
            guideLineVisible = !guideLineVisible;
            ((CropImageView) findCachedView(Ids.iv_crop)).setShowGuideLine(guideLineVisible);
        } else {
            if (v == findCachedView(Ids.btn_rotate)) {
                showLoading("");
                new Thread(new Runnable() {
                    @Override
                    public final void run() {
                        Matrix matrix = new Matrix();
                        // Each press rotates a further 90 degrees. createBitmap with this matrix
                        // and filtering returns a new bitmap with width and height swapped, so
                        // 800x600 becomes 600x800.
                        matrix.setRotate(90);
                        CropImageView iv_crop=(CropImageView)findCachedView(Ids.iv_crop);
                        Bitmap bitmap= iv_crop.getBitmap();
                        // If the crop view holds no bitmap, rotated stays null and null is passed
                        // back to setImageToCrop.
                        final Bitmap rotated= bitmap == null ? null : Bitmap.createBitmap(bitmap, 0, 0,(bitmap).getWidth(),(bitmap).getHeight(), matrix, true);

                        ScanNext1Activity.this.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                dismissLoadingDialog();
                                CropImageView iv_crop=(CropImageView)findCachedView(Ids.iv_crop);
                                iv_crop.setImageToCrop(rotated);
                            }
                        });
                    }
                }).start();
            } else if (v == findCachedView(Ids.btn_save)) {
                showLoading("");
                new Thread(new Runnable() {
                    @Override
                    public final void run() {
                        CropImageView iv_crop=(CropImageView)findCachedView(Ids.iv_crop);

                    // crop returns the region inside the current crop points, and that bitmap is
                    // saved into the app's scan directory.
                    Bitmap bitmap = iv_crop.crop();
                    App context = App.getInstance();
                    ImageUtils.saveBitmap(ScanNext1Activity.this, bitmap, context.getScanDir());

                    ScanNext1Activity.this.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                dismissLoadingDialog();
                                Toast.makeText(ScanNext1Activity.this, "导出成功！", Toast.LENGTH_SHORT).show();
                                // The screen closes once the export toast is shown.
                                finish();
                            }
                        }
                    );
                }
                }).start();
            }
        }
    }


    //按 id 缓存查找到的 View
    public View findCachedView(int resId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View v = (View) viewCache.get(resId);
        if (v == null) {
            v = findViewById(resId);
            viewCache.put(resId, v);
        }
        return v;
    }

    private HashMap viewCache;

    /**
     * Starts as true, so guide lines are assumed visible until the guide button flips it.
     */
    private boolean guideLineVisible = true;
}
