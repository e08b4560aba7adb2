/*
 * Binds a rich editor activity to its layout from a given root view. It first assigns the WebView,
 * the action FrameLayout and the action-bar LinearLayout fields. It then looks up eleven clickable
 * views and gives each a DebouncingOnClickListener that calls one no-argument method on the
 * activity, such as back, undo, redo, colour, link, image or table actions. Every lookup is
 * required, so the layout must hold all of these ids.
 */
package com.prilaria.word.richDoc;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilaria.word.R;

public class RichEditorActivity_ViewBinding implements Unbinder {
  /**
   * target is final so the anonymous listeners below can call its methods; source must be the root
   * view that holds every id used here.
   */
  public RichEditorActivity_ViewBinding(final RichEditorActivity target, View source) {

    // The quoted string names the field in the exception thrown when the view is missing or is not
    // a WebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_container, "field 'mWebView'", WebView.class);
    target.flAction = Utils.findRequiredViewAsType(source, R.id.fl_action, "field 'flAction'", FrameLayout.class);
    target.llActionBarContainer = Utils.findRequiredViewAsType(source, R.id.ll_action_bar_container, "field 'llActionBarContainer'", LinearLayout.class);

    // DebouncingOnClickListener ignores a click that comes before the previous one has been posted
    // back to the main thread, so a fast double tap on back, or on any two bound buttons, runs
    // only one handler.
    Utils.findRequiredView(source, R.id.btnBack, "method 'back'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
    Utils.findRequiredView(source, R.id.iv_action, "method 'onClickAction'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAction();
      }
    });
    Utils.findRequiredView(source, R.id.iv_get_html, "method 'onClickGetHtml'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickGetHtml();
      }
    });
    Utils.findRequiredView(source, R.id.iv_action_undo, "method 'onClickUndo'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickUndo();
      }
    });
    Utils.findRequiredView(source, R.id.iv_action_redo, "method 'onClickRedo'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickRedo();
      }
    });
    Utils.findRequiredView(source, R.id.iv_action_txt_color, "method 'onClickTextColor'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickTextColor();
      }
    });
    // The text background colour button calls onClickHighlight, so the method name does not follow
    // the view id here.
    Utils.findRequiredView(source, R.id.iv_action_txt_bg_color, "method 'onClickHighlight'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickHighlight();
      }
    });
    Utils.findRequiredView(source, R.id.iv_action_line_height, "method 'onClickLineHeight'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickLineHeight();
      }
    });
    Utils.findRequiredView(source, R.id.iv_action_insert_image, "method 'onClickInsertImage'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickInsertImage();
      }
    });
    Utils.findRequiredView(source, R.id.iv_action_insert_link, "method 'onClickInsertLink'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickInsertLink();
      }
    });
    // This is the last required lookup, so if a layout lacks iv_action_table the exception comes
    // after all earlier fields and listeners have already been set.
    Utils.findRequiredView(source, R.id.iv_action_table, "method 'onClickInsertTable'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickInsertTable();
      }
    });
  }
}
