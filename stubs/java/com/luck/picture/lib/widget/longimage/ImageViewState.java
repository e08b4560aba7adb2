// Stand-in for PictureSelector's ImageViewState: scale, source point at the view centre.
package com.luck.picture.lib.widget.longimage;

import android.graphics.PointF;

public class ImageViewState {

    private final float scale;
    private final PointF center;

    public ImageViewState(float scale, PointF center, int orientation) {
        this.scale = scale;
        this.center = center;
    }

    public float getScale() {
        return scale;
    }

    public PointF getCenter() {
        return center;
    }
}
