/*
 * Shows template category titles as tab buttons and marks one of them as selected, tracked by its
 * position.
 */
package com.prilaria.word.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilaria.word.R;
import com.prilaria.word.entity.MubanEntityVo;

public class TabButtonAdapter extends BaseQuickAdapter<MubanEntityVo, BaseViewHolder> {
    /**
     * Index of the highlighted tab; 0 selects the first tab until changed.
     */
    private int selectedPosition = 0;

    public TabButtonAdapter() {
        super(R.layout.item_tab2_button);
    }

    @Override
    protected void convert(BaseViewHolder helper, MubanEntityVo item) {
        helper.setText(R.id.title, item.getTitle());
        // The item's index in the data decides whether its title view is in the selected state.
        int pos = getItemPosition(item);
        helper.getView(R.id.title).setSelected(pos == selectedPosition);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Rebinds every row, so the previous tab loses its selected state and the new one gains
        // it.
        notifyDataSetChanged();
    }

}
