// Stand-in for QMUI's swipe-back manager init (g_2.d): the stand-in activities have no swipe-back, so there is nothing to set up.
package com.qmuiteam.qmui.arch;

import android.app.Application;

public final class g_2 {
    public static void d(Application application) {
    }
}
