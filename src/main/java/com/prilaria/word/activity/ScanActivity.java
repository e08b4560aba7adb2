/*
 * Camera and gallery screen that obtains one image path and forwards it to the next step according
 * to a scan type of 1, 2 or 3. init reads the type extra and wires the three type tabs, back,
 * gallery, focus and shutter controls. It also loads the latest image into the gallery button and
 * registers a single-image picker. The picker result and CameraHelper's onPathSelected both store
 * imagePath and call onAdFinished. That method starts DistinguishActivity for type 2 or
 * ScanNext1Activity otherwise, then finishes. Views are looked up through a lazily created cache
 * keyed by id.
 */
package com.prilaria.word.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.prilaria.word.Ids;
import com.prilaria.word.R;
import com.prilaria.word.ads.AdBaseActivity;
import com.prilaria.word.catalog.ImageUtils;
import com.prilaria.word.view.camera2.CameraFocusView;
import com.prilaria.word.view.camera2.CameraHelper;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.quexin.pickmedialib.MediaModel;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.PickerMediaParameter;
import com.quexin.pickmedialib.PickerMediaResult;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 拍照扫描
 */
@SuppressLint("all")
public final class ScanActivity extends AdBaseActivity implements CameraHelper.Callback {

    private CameraHelper cameraHelper;

    /**
     * 扫描类型，取值 1、2、3；为 2 时跳转 DistinguishActivity
     */
    private int scanType = 1;
    /**
     * Path of the chosen or captured image; it stays null until the picker or camera delivers one,
     * and onAdFinished does nothing while it is null or empty.
     */
    private String imagePath;

    /**
     * Registered in init during creation, because activity result launchers must be registered
     * before the activity starts; the gallery click checks it for null.
     */
    private ActivityResultLauncher<PickerMediaParameter> scanLauncher;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    protected boolean isLightStatusBar() {
        return false;
    }

    @Override
    protected void init() {
        // The extra overrides the default of 1; any value other than 2 or 3 ends up as 1, because
        // the switch below then clicks tab 1.
        scanType = getIntent().getIntExtra("type", scanType);

        initClickListeners();

        ImageUtils.queryLatestImage(this, url -> Glide.with(ScanActivity.this).load(url).into((QMUIAlphaImageButton) findCachedView(Ids.btn_image)));
        scanLauncher = registerForActivityResult(new PickerMediaContract(), (ActivityResultCallback<PickerMediaResult>)
                result -> {
                    if (result.isPicked()) {
                        // Only the first result is read, which matches the max count of 1 set on
                        // the picker request.
                        imagePath = ((MediaModel) result.getResultData().get(0)).getPath();
                        // Reuses onAdFinished so that picker and camera results share the same
                        // navigation.
                        onAdFinished();
                    }
                });
    }

    @Override
    protected void onAdFinished() {
        // Returns without navigating when no path has been set yet, for example before any picker
        // or camera result.
        if (imagePath == null || imagePath.length() == 0) return;

        navigateToResult(imagePath);
    }

    private void navigateToResult(String path) {
        // Type 2 opens DistinguishActivity with only the path; types 1 and 3 open
        // ScanNext1Activity with both the path and the type, which that screen uses for its title.
        if (scanType == 2) {
            AnkoInternals.internalStartActivity(this, DistinguishActivity.class, new Pair[]{TuplesKt.to("path", path)});
        } else {
            AnkoInternals.internalStartActivity(this, ScanNext1Activity.class, new Pair[]{TuplesKt.to("path", path), TuplesKt.to("type", scanType)});
        }

        // Finishing removes the scan screen, so pressing back on the next screen does not return
        // here.
        finish();
    }

    private void initClickListeners() {
        // Colour for the selected tab. Each tab listener shows its own check mark, hides the other
        // two and recolours all three labels, so exactly one tab looks selected and scanType
        // matches it.
        final int newBlue = Color.parseColor("#007AFF");
        findCachedView(Ids.tv_scan_type1).setOnClickListener(v -> {
            findCachedView(Ids.iv_scan_check1).setVisibility(View.VISIBLE);
            findCachedView(Ids.iv_scan_check2).setVisibility(View.INVISIBLE);
            findCachedView(Ids.iv_scan_check3).setVisibility(View.INVISIBLE);
            ((TextView) findCachedView(Ids.tv_scan_type1)).setTextColor(newBlue);
            ((TextView) findCachedView(Ids.tv_scan_type2)).setTextColor(Color.BLACK);
            ((TextView) findCachedView(Ids.tv_scan_type3)).setTextColor(Color.BLACK);
            scanType = 1;
        });
        findCachedView(Ids.tv_scan_type2).setOnClickListener(v -> {
            findCachedView(Ids.iv_scan_check1).setVisibility(View.INVISIBLE);
            findCachedView(Ids.iv_scan_check2).setVisibility(View.VISIBLE);
            findCachedView(Ids.iv_scan_check3).setVisibility(View.INVISIBLE);
            ((TextView) findCachedView(Ids.tv_scan_type1)).setTextColor(Color.BLACK);
            ((TextView) findCachedView(Ids.tv_scan_type2)).setTextColor(newBlue);
            ((TextView) findCachedView(Ids.tv_scan_type3)).setTextColor(Color.BLACK);
            scanType = 2;
        });
        findCachedView(Ids.tv_scan_type3).setOnClickListener(v -> {
            findCachedView(Ids.iv_scan_check1).setVisibility(View.INVISIBLE);
            findCachedView(Ids.iv_scan_check2).setVisibility(View.INVISIBLE);
            findCachedView(Ids.iv_scan_check3).setVisibility(View.VISIBLE);
            ((TextView) findCachedView(Ids.tv_scan_type1)).setTextColor(Color.BLACK);
            ((TextView) findCachedView(Ids.tv_scan_type2)).setTextColor(Color.BLACK);
            ((TextView) findCachedView(Ids.tv_scan_type3)).setTextColor(newBlue);
            scanType = 3;
        });
        // Simulates a click on the tab that matches scanType so the initial UI and the field
        // agree; for example, type 3 shows check 3 and keeps 3, while type 7 falls to the default
        // and becomes 1.
        switch (scanType) {
            case 2:
                findCachedView(Ids.tv_scan_type2).callOnClick();
                break;
            case 3:
                findCachedView(Ids.tv_scan_type3).callOnClick();
                break;
            default:
                findCachedView(Ids.tv_scan_type1).callOnClick();
                break;
        }

        findCachedView(Ids.btn_back).setOnClickListener(v -> finish());

        findCachedView(Ids.btn_image).setOnClickListener(v -> {
            // The click does nothing if the launcher has not been registered.
            if (scanLauncher == null) return;

            PickerMediaParameter pickMediaSelect = new PickerMediaParameter();
            pickMediaSelect.imageOnly();
            pickMediaSelect.setMaxCount(1);

            scanLauncher.launch(pickMediaSelect);
        });

        // The helper renders the preview into the texture view and reports back through this
        // activity's Callback methods below.
        cameraHelper = new CameraHelper(this, (TextureView) findCachedView(Ids.texture_view));
        cameraHelper.setCallback(this);

        findCachedView(Ids.fcv_camera).setOnTouchListener((v, event) -> {
            // Only ACTION_DOWN starts a focus; the indicator starts at the touch point, and
            // finishFocus runs when the helper invokes the completion function.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ((CameraFocusView) findCachedView(Ids.fcv_camera)).startFocus(event.getX(), event.getY());
                if (cameraHelper != null) {
                    cameraHelper.focusAt(event.getX(), event.getY(), new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            ((CameraFocusView) findCachedView(Ids.fcv_camera)).finishFocus();
                            return Unit.INSTANCE;
                        }
                    });
                }
            }
            // Returning true consumes the gesture, so the later move and up events of the same
            // touch are also delivered to this listener.
            return true;
        });

        findCachedView(Ids.btn_camera).setOnClickListener(v -> {
            if (cameraHelper != null) {
                cameraHelper.takePicture();
            }
        });
    }

    //按 id 缓存查找到的 View
    public View findCachedView(int resId) {
        // The map is created on first use. Each id is resolved with findViewById once and then
        // reused. A null lookup is stored as well, but it reads as a miss, so it is looked up
        // again on the next call.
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

    /**
     * Raw map from boxed int resource ids to views, filled only by findCachedView.
     */
    private HashMap viewCache;

    @Override
    public void onCameraError() {
        // The error tip is anchored to the shutter button.
        showErrorTip((QMUIAlphaImageButton) findCachedView(Ids.btn_camera), "拍摄异常！");
    }

    @Override
    public void onPathSelected(@NonNull String path) {
        imagePath = path;
        onAdFinished();
    }
}
