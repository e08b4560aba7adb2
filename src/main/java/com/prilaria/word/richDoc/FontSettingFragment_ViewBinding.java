/*
 * Binds the font-setting fragment's rvContainer field to the RecyclerView with id rv_container in
 * the given root view; Butter Knife's Utils throws if that view is absent or of another type.
 */
package com.prilaria.word.richDoc;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilaria.word.R;

public class FontSettingFragment_ViewBinding implements Unbinder {
  public FontSettingFragment_ViewBinding(FontSettingFragment target, View source) {

    target.rvContainer = Utils.findRequiredViewAsType(source, R.id.rv_container, "field 'rvContainer'", RecyclerView.class);
  }
}
