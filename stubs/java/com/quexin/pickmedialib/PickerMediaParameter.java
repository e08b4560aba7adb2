// Stand-in for the pickmedialib picker options.
package com.quexin.pickmedialib;

public class PickerMediaParameter {
    boolean imageOnly;
    int maxCount = 1;

    public PickerMediaParameter imageOnly() {
        imageOnly = true;
        return this;
    }

    public PickerMediaParameter setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }
}
