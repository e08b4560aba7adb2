/*
 * Wires the download screen's top bar, list and banner container from a root view into the
 * activity's fields.
 */
package com.prilaria.word.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilaria.word.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class DownloadActivity_ViewBinding implements Unbinder {

  /**
   * Each lookup throws an exception naming the quoted field if the id is absent or the view has
   * another type.
   */
  public DownloadActivity_ViewBinding(DownloadActivity target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
  }
}
