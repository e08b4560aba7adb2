/*
 * Binds template rows: the title text and an image that Glide loads from the item's URL, with a
 * placeholder shown until the load completes.
 */
package com.prilaria.word.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilaria.word.R;
import com.prilaria.word.entity.MubanEntityVo;

public class SectionAdapter extends BaseQuickAdapter<MubanEntityVo, BaseViewHolder> {


    public SectionAdapter() {
        super(R.layout.item_section_content);
    }

    @Override
    protected void convert(BaseViewHolder helper, MubanEntityVo item) {
        helper.setText(R.id.text, item.getTitle());
        ImageView image = helper.getView(R.id.iv);
        // Glide.with(itemView) ties the request to the lifecycle that hosts the view, and
        // into(image) replaces any earlier request on a recycled ImageView.
        Glide.with(helper.itemView).load(item.getImgUrl()).placeholder(R.mipmap.moban_placeholder).into(image);

    }

}
