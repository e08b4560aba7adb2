// Stand-in for QMUI's status bar helper (f.e.a.p.l): m = dark icons for a light bar, l = light icons for a dark bar.
package f.e.a.p;

import android.app.Activity;
import android.view.View;

public final class l {
    public static void m(Activity activity) {
        set(activity, true);
    }

    public static void l(Activity activity) {
        set(activity, false);
    }

    private static void set(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        int flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(light ? flags | flag : flags & ~flag);
    }
}
