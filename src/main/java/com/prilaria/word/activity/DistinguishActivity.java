/*
 * Extracts text from an image. init reads a file path from the intent, shows the image and banner
 * ads, and starts recognition. Recognition reads and Base64-encodes the file on a worker thread,
 * then calls the OCR client from the main thread and writes the result into an editable text box.
 * Copy and share act on whatever the box holds. Views come through a lazy id-to-view cache, and
 * static wrappers let anonymous callbacks reach the activity's helpers.
 */
package com.prilaria.word.activity;

import android.annotation.SuppressLint;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.prilaria.word.App;
import com.prilaria.word.Ids;
import com.prilaria.word.R;
import com.prilaria.word.ads.AdBaseActivity;
import com.prilaria.word.catalog.FileUtils;
import com.prilaria.word.catalog.PermissionRecord;
import com.prilaria.word.catalog.ocr.Base64Encoder;
import com.prilaria.word.catalog.ocr.OcrCallback;
import com.prilaria.word.catalog.ocr.OcrClient;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;

// 图片文字提取
public final class DistinguishActivity extends AdBaseActivity {
  /**
   * Created lazily by findCachedView; maps a boxed view id to the view found for it.
   */
  private HashMap viewCache;

  /**
   * Static wrappers that the anonymous listeners and callbacks below call to reach the activity's
   * own helpers.
   */
  public static final boolean accessIsEditTextScrollable(DistinguishActivity activity) {
    return activity.isEditTextScrollable();
  }

  public static final void accessDismissLoading(DistinguishActivity activity) {
    activity.dismissLoadingDialog();
  }

  public static final void accessShowErrorTip(DistinguishActivity activity, View view, String msg) {
    activity.showErrorTip(view, msg);
  }

  public static final void accessShowInfoTip(DistinguishActivity activity, View view, String msg) {
    activity.showInfoTip(view, msg);
  }

  /**
   * Reports whether the text box can scroll. scrollRange is the text layout height minus the inner
   * height left between the top and bottom compound paddings. Example: layout 800, view 500,
   * paddings 10 and 10 give 800 - 480 = 320, so at scrollY 0 the test 0 < 319 is true. Text
   * shorter than the box gives a negative range, for example -100, and at scrollY 0 both tests
   * fail, so the result is false.
   */
  private final boolean isEditTextScrollable() {
    EditText editText = (EditText)findCachedView(Ids.et_distinguish);
    int scrollY = editText.getScrollY();
    Layout layout = editText.getLayout();
    int desiredHeight = layout.getHeight();
    int heightEditText = editText.getHeight();
    int heightEditTextPaddingV = heightEditText - editText.getCompoundPaddingTop();
    int scrollRange = desiredHeight - (heightEditTextPaddingV - editText.getCompoundPaddingBottom());
    return scrollRange != 0 && (scrollY > 0 || scrollY < scrollRange - 1);
  }

  private final void recognizeText(String path) {
    // 提取次数计数，达到上限时重置计数并跳过本次提取
    PermissionRecord permissionRecord = new PermissionRecord(this.activity,"sp");
    // Trace: the count starts at the default 1 and each run stores one more. Calls one to four go
    // ahead and store 2 to 5. The fifth call reads 5, clears the record and returns without
    // extracting.
    if (permissionRecord.getInt("times",1)>=5){
      permissionRecord.clear();
      return;
    }
    permissionRecord.putInt("times",permissionRecord.getInt("times",1)+1);

    showLoading("正在提取...");
    // Kotlin thread arguments: start at once, not a daemon, default class loader and name; a
    // priority of -1 leaves the priority unchanged.
    ThreadsKt.thread(true, false, null, null, -1, new Function0<Unit>() {
      public final void extract() {
        // Reading and encoding run on the worker thread. A null result ends with an error tip
        // instead of an OCR request.
        byte[] bytes = FileUtils.readBytes(path);
        if (bytes == null) {
          DistinguishActivity.this.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
              DistinguishActivity.accessDismissLoading(DistinguishActivity.this);
              DistinguishActivity.accessShowErrorTip(DistinguishActivity.this, (QMUITopBarLayout)DistinguishActivity.this.findCachedView(Ids.topbar), "文件错误");
            }
          });
        } else {
          String encodeResult = Base64Encoder.encode(bytes);
          DistinguishActivity.this.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
              // The OCR request is issued from the main thread with the encoded image.
              OcrClient.recognize(DistinguishActivity.this, encodeResult, new OcrCallback() {

                @Override
                public void onSuccess(String result) {
                  // Both outcomes dismiss the loading dialog first. An empty result shows an info
                  // tip and leaves the box unchanged.
                  DistinguishActivity.accessDismissLoading(DistinguishActivity.this);
                  if (result.length() == 0) {
                    DistinguishActivity.accessShowInfoTip(DistinguishActivity.this, (QMUITopBarLayout)DistinguishActivity.this.findCachedView(Ids.topbar), "未识别到内容");
                  } else {
                    ((EditText)DistinguishActivity.this.findCachedView(Ids.et_distinguish)).setText(result);
                  }

                }

                @Override
                public void onError(String msg) {
                  DistinguishActivity.accessDismissLoading(DistinguishActivity.this);
                  DistinguishActivity.accessShowErrorTip(DistinguishActivity.this, (QMUITopBarLayout)DistinguishActivity.this.findCachedView(Ids.topbar), msg);
                }
              });
            }
          });
        }

      }

      @Override
      public Unit invoke() {
        this.extract();
        return Unit.INSTANCE;
      }
    });
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_distinguish;
  }

  /**
   * Caches each lookup by id so later calls skip findViewById. A null lookup is stored too, but it
   * reads back as null, so it is searched again on the next call.
   */
  public View findCachedView(int id) {
    if (viewCache == null) {
      viewCache = new HashMap();
    }

    View cached = (View)viewCache.get(id);
    View found = cached;
    if (cached == null) {
      found = findViewById(id);
      viewCache.put(id, found);
    }

    return found;
  }

  @Override
  @SuppressLint({"ClickableViewAccessibility"})
  protected void init() {
    ((QMUITopBarLayout)findCachedView(Ids.topbar)).setTitle("图片文字提取");
    ((QMUITopBarLayout)findCachedView(Ids.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        finish();
      }
    });
    String path = getIntent().getStringExtra("path");
    // With no path there is nothing to show or recognise, so the activity closes before any views
    // are wired.
    if (path == null || path.length() == 0) {
      finish();
    } else {
      showAdsIfDue((FrameLayout)findCachedView(Ids.bannerView),(FrameLayout)findCachedView(Ids.bannerView2));
      Glide.with(this).load(path).into((ImageView)findCachedView(Ids.iv_image));
      recognizeText(path);
      ((EditText)findCachedView(Ids.et_distinguish)).setOnTouchListener(new View.OnTouchListener() {
        @Override
        public final boolean onTouch(View view, MotionEvent event) {
          // While the text can scroll, the parent is told not to steal the gesture. The hold is
          // released on ACTION_UP.
          if (DistinguishActivity.accessIsEditTextScrollable(DistinguishActivity.this)) {
            EditText editText = (EditText)DistinguishActivity.this.findCachedView(Ids.et_distinguish);
            editText.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
              editText.getParent().requestDisallowInterceptTouchEvent(false);
            }
          }

          // Returning false lets the text box still handle the touch itself, for scrolling and
          // cursor placement.
          return false;
        }
      });
      ((QMUIAlphaImageButton)findCachedView(Ids.qib_copy)).setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View it) {
          EditText editText = (EditText)DistinguishActivity.this.findCachedView(Ids.et_distinguish);
          String ocrText = editText.getText().toString();
          // Copy and share both refuse empty text with an info tip instead of acting on it.
          if (ocrText.length() == 0) {
            DistinguishActivity.accessShowInfoTip(DistinguishActivity.this, (QMUITopBarLayout)DistinguishActivity.this.findCachedView(Ids.topbar), "无内容可复制");
          } else {
            App.getInstance().copyText(ocrText);
          }

        }
      });
      ((QMUIAlphaImageButton)findCachedView(Ids.qib_share)).setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View it) {
          EditText editText = (EditText)DistinguishActivity.this.findCachedView(Ids.et_distinguish);
          String ocrText = editText.getText().toString();
          if (ocrText.length() == 0) {
            DistinguishActivity.accessShowInfoTip(DistinguishActivity.this, (QMUITopBarLayout)DistinguishActivity.this.findCachedView(Ids.topbar), "无内容可分享");
          } else {
            FileUtils.shareText(DistinguishActivity.this, ocrText);
          }

        }
      });
    }

  }
}
