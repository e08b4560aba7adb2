// Stand-in for QMUI's display helper (f.e.a.p.e_2): dp to px and the screen width.
package f.e.a.p;

import android.content.Context;

public final class e_2 {
    /** dp to px, rounded, e.g. 12 dp at density 3 gives 36. */
    public static int a(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + .5f);
    }

    /** Screen width in px. */
    public static int h(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
