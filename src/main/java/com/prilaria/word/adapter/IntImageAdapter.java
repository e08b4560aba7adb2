/*
 * Shows the list of drawable resource ids given at construction, setting each id as the image of
 * the img view.
 */
package com.prilaria.word.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilaria.word.R;

import java.util.List;

public class IntImageAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public IntImageAdapter(List<Integer> list) {
        super(R.layout.template_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.img, item);
    }
}
