// Stand-in for QMUI's bottom list sheet (b) and its builder b.e_2: a dialog at the bottom of the screen listing text items.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class b extends Dialog {

    public b(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public interface ItemClickListener {
        void onClick(b dialog, View itemView, int position, String tag);
    }

    public static class e_2 {
        private final Context context;
        private final List<String> items = new ArrayList<>();
        private String title;
        private boolean center, cancelButton, cancelOutside;
        private ItemClickListener listener;

        public e_2(Context context) {
            this.context = context;
        }

        /** Centres the item texts. */
        public e_2 n(boolean center) {
            this.center = center;
            return this;
        }

        public e_2 k(String title) {
            this.title = title;
            return this;
        }

        /** Adds a cancel row at the bottom. */
        public e_2 i(boolean cancelButton) {
            this.cancelButton = cancelButton;
            return this;
        }

        /** Lets a tap outside the sheet close it. */
        public e_2 j(boolean cancelOutside) {
            this.cancelOutside = cancelOutside;
            return this;
        }

        /** Check mark on the chosen item: never drawn here (the only caller passes false). */
        public e_2 o(boolean checkMark) {
            return this;
        }

        /** The listener gets the sheet, the row, its index in the order added and its text as tag. */
        public e_2 p(ItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public e_2 m(String item) {
            items.add(item);
            return this;
        }

        public b a() {
            b sheet = new b(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            if (title != null) {
                TextView head = row(title, Gravity.CENTER);
                head.setTextColor(Color.GRAY);
                root.addView(head);
            }
            for (int i = 0; i < items.size(); i++) {
                int index = i;
                String item = items.get(i);
                TextView row = row(item, center ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
                row.setOnClickListener(v -> {
                    if (listener != null) listener.onClick(sheet, v, index, item);
                });
                root.addView(row);
            }
            if (cancelButton) {
                TextView cancel = row("取消", Gravity.CENTER);
                cancel.setOnClickListener(v -> sheet.dismiss());
                root.addView(cancel);
            }
            sheet.setContentView(root);
            sheet.setCanceledOnTouchOutside(cancelOutside);
            Window window = sheet.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(-1, -2);
            return sheet;
        }

        private TextView row(String text, int gravity) {
            TextView t = new TextView(context);
            t.setText(text);
            t.setTextSize(16);
            t.setGravity(gravity);
            int pad = f.e.a.p.e_2.a(context, 16);
            t.setPadding(pad, pad, pad, pad);
            return t;
        }
    }
}
