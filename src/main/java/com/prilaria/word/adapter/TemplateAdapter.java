/*
 * Binds downloadable template rows: the title, and the file size passed through
 * FileUtils.formatFileSize for display.
 */
package com.prilaria.word.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilaria.word.R;
import com.prilaria.word.entity.MubanEntityVo;
import com.prilaria.word.catalog.FileUtils;

public class TemplateAdapter extends BaseQuickAdapter<MubanEntityVo, BaseViewHolder> {


    public TemplateAdapter() {
        super(R.layout.item_download_content);
    }

    @Override
    protected void convert(BaseViewHolder helper, MubanEntityVo item) {
        helper.setText(R.id.tvTitle, item.getTitle());
        // The raw size stored on the item is formatted again each time the row is bound.
        helper.setText(R.id.tvSize, FileUtils.formatFileSize(item.getFileSize()));
    }

}
