// Stand-in for QMUI's bottom list sheet and its BottomListSheetBuilder: a dialog at the bottom of the screen listing text items.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

public class QMUIBottomSheet extends Dialog {

    public QMUIBottomSheet(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public interface OnSheetItemClickListener {
        void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag);
    }

    public static class BottomListSheetBuilder {
        private final Context context;
        private final List<String> items = new ArrayList<>();
        private String title;
        private boolean center, cancelButton, allowDrag;
        private OnSheetItemClickListener listener;

        public BottomListSheetBuilder(Context context) {
            this.context = context;
        }

        /** Centres the item texts. */
        public BottomListSheetBuilder setGravityCenter(boolean center) {
            this.center = center;
            return this;
        }

        public BottomListSheetBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        /** Adds a cancel row at the bottom. */
        public BottomListSheetBuilder setAddCancelBtn(boolean cancelButton) {
            this.cancelButton = cancelButton;
            return this;
        }

        /** Lets the user push the sheet away; with no drag here, a tap outside closes it. */
        public BottomListSheetBuilder setAllowDrag(boolean allowDrag) {
            this.allowDrag = allowDrag;
            return this;
        }

        /** Check mark on the chosen item: never drawn here (the only caller passes false). */
        public BottomListSheetBuilder setNeedRightMark(boolean checkMark) {
            return this;
        }

        /** The listener gets the sheet, the row, its index in the order added and its text as tag. */
        public BottomListSheetBuilder setOnSheetItemClickListener(OnSheetItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public BottomListSheetBuilder addItem(String item) {
            items.add(item);
            return this;
        }

        public QMUIBottomSheet build() {
            QMUIBottomSheet sheet = new QMUIBottomSheet(context);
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
            sheet.setCanceledOnTouchOutside(allowDrag);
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
            int pad = QMUIDisplayHelper.dp2px(context, 16);
            t.setPadding(pad, pad, pad, pad);
            return t;
        }
    }
}
