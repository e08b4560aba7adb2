/*
 * Binds video rows: a title and a cover image that Glide loads from the item's img value, with a
 * default image as placeholder.
 */
package com.prilaria.word.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilaria.word.R;
import com.prilaria.word.entity.VideoModel;

public class VideoAdapter extends BaseQuickAdapter<VideoModel, BaseViewHolder> {

    public VideoAdapter() {
        super(R.layout.item_tab3);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoModel item) {
        ImageView img = helper.findView(R.id.img);
        // The request uses the adapter's context, and into(img) replaces any pending load on a
        // recycled view.
        Glide.with(getContext()).load(item.getImg()).placeholder(R.mipmap.tab3_item_default).into(img);
        helper.setText(R.id.title, item.getTitle());

    }
}
