/*
 * Lists stored Document records, showing each record's saved time label and its title. The list is
 * handed to the adapter at construction.
 */
package com.prilaria.word.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilaria.word.R;
import com.prilaria.word.entity.Document;

import java.util.List;

public class MindCellAdapter extends BaseQuickAdapter<Document, BaseViewHolder> {
    public MindCellAdapter(List<Document> mindCellModelList) {
        super(R.layout.mind_cell, mindCellModelList);
    }

    @Override
    protected void convert(BaseViewHolder holder, Document mindCellModel) {
        holder.setText(R.id.date, mindCellModel.getTime());
        holder.setText(R.id.title, mindCellModel.getTitle());
    }
}
