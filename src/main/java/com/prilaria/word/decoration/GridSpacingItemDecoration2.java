/*
 * Adds horizontal gaps between grid columns and a top gap above every row after the first. Each
 * column's share is split so that the outer edges get none and two neighbouring cells together get
 * the full spacing.
 */
package com.prilaria.word.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration2 extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int topSpacing;
    private int spacing;

    public GridSpacingItemDecoration2(int spanCount, int topSpacing, int spacing) {
        this.spanCount = spanCount;
        this.topSpacing = topSpacing;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // For example, with spanCount 3 and spacing 9, the left/right offsets for columns 0, 1 and
        // 2 are 0/6, 3/3 and 6/0. Each inner gap therefore sums to 9, and the last column's right
        // offset works out to spacing minus spacing, which is 0.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        if (position >= spanCount) {
            outRect.top = topSpacing;
        }
    }
}
