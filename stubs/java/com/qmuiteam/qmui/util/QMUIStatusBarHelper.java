// Stand-in for QMUI's status bar helper: light mode = dark icons for a light bar, dark mode = light icons for a dark bar.
package com.qmuiteam.qmui.util;

import android.app.Activity;
import android.view.View;

public final class QMUIStatusBarHelper {
    public static void setStatusBarLightMode(Activity activity) {
        set(activity, true);
    }

    public static void setStatusBarDarkMode(Activity activity) {
        set(activity, false);
    }

    private static void set(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        int flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(light ? flags | flag : flags & ~flag);
    }
}
