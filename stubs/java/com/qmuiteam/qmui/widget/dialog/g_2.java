// Stand-in for QMUI's dialog under its short name (g_2) and its edit-text builder g_2.a (t = title, c = action, g = create with a theme).
package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;

public class g_2 extends QMUIDialog {

    public g_2(Context context, int theme) {
        super(context, theme);
    }

    public interface ActionListener {
        void onClick(g_2 dialog, int index);
    }

    public static class a extends QMUIDialog.EditTextDialogBuilder {
        public a(Context context) {
            super(context);
        }

        public a t(String title) {
            setTitle(title);
            return this;
        }

        public a c(String text, ActionListener listener) {
            addAction(text, (dialog, index) -> listener.onClick((g_2) dialog, index));
            return this;
        }

        public g_2 g(int theme) {
            return create(new g_2(context, theme));
        }
    }
}
