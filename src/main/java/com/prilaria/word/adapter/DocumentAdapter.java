/*
 * Binds document rows with a title and a formatted time. Taps on each row's more button go to a
 * PositionListener as the row's position in the adapter data.
 */
package com.prilaria.word.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilaria.word.R;
import com.prilaria.word.entity.DocumentEntityVo;

import java.text.SimpleDateFormat;

public class DocumentAdapter extends BaseQuickAdapter<DocumentEntityVo, BaseViewHolder> {

    private PositionListener listener;

    public DocumentAdapter() {
        super(R.layout.doc_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, DocumentEntityVo item) {
        helper.setText(R.id.name, item.getTitle());
        // The value of getDbId is passed to SimpleDateFormat.format, which renders a Number as
        // milliseconds since the epoch in the device's default time zone.
        helper.setText(R.id.time, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(item.getDbId()));

        // The click handler is set again on every bind, so a recycled view always reports the item
        // it currently shows.
        helper.getView(R.id.more).setOnClickListener(v -> onItemMoreClick(item, v));
    }

    public void setListener(PositionListener listener) {
        this.listener = listener;
    }

    private void onItemMoreClick(DocumentEntityVo item, View view) {
        if (listener != null) {
            // The position is looked up when the tap happens, so it follows items that were
            // inserted or removed after binding.
            listener.onPositionClick(getItemPosition(item));
        }
    }

}
