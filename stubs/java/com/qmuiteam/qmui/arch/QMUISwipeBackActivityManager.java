// Stand-in for QMUI's swipe-back manager (init): the stand-in activities have no swipe-back, so there is nothing to set up.
package com.qmuiteam.qmui.arch;

import android.app.Application;

public final class QMUISwipeBackActivityManager {
    public static void init(Application application) {
    }
}
