// Stand-in for PictureSelector's GridSpacingItemDecoration: the project's own grid spacing, the same gap above rows.
package com.luck.picture.lib.decoration;

import com.prilaria.word.decoration.GridSpacingItemDecoration2;

public class GridSpacingItemDecoration extends GridSpacingItemDecoration2 {

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        super(spanCount, spacing, spacing);
    }
}
