// Stand-in for QMUI's QMUIActivity: the FragmentActivity the app's screens extend.
package com.qmuiteam.qmui.arch;

import androidx.fragment.app.FragmentActivity;

public class QMUIActivity extends FragmentActivity {
}
