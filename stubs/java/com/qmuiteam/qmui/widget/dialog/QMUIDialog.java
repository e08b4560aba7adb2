// Stand-in for QMUI's QMUIDialog and its builders: a dialog of a title, a content view (input, menu or message) and action buttons.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QMUIDialog extends Dialog {

    public QMUIDialog(Context context, int theme) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @SuppressWarnings("unchecked")
    public static abstract class Builder<T extends Builder<T>> {
        protected final Context context;
        protected QMUIDialog dialog;
        private String title;
        private final List<QMUIDialogAction> actions = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public T setTitle(String title) {
            this.title = title;
            return (T) this;
        }

        /** The listener gets the dialog and the action's index in the order added; it dismisses the dialog itself. */
        public T addAction(String text, QMUIDialogAction.ActionListener listener) {
            actions.add(new QMUIDialogAction(text, listener));
            return (T) this;
        }

        protected abstract View onCreateContent();

        public QMUIDialog create() {
            // Theme 0 makes Dialog fall back to the context's default dialog theme, whereas QMUI's
            // own create() applies its QMUI dialog style, so the look differs from the library.
            return create(0);
        }

        public QMUIDialog create(int theme) {
            return create(new QMUIDialog(context, theme));
        }

        protected <D extends QMUIDialog> D create(D d) {
            dialog = d;
            int pad = QMUIDisplayHelper.dp2px(context, 20);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, pad / 2);
            root.setMinimumWidth(QMUIDisplayHelper.getScreenWidth(context) * 4 / 5);
            if (title != null) {
                TextView t = new TextView(context);
                t.setText(title);
                t.setTextSize(17);
                t.setTypeface(Typeface.DEFAULT_BOLD);
                t.setPadding(0, 0, 0, pad / 2);
                root.addView(t);
            }
            root.addView(onCreateContent());
            LinearLayout bar = new LinearLayout(context);
            bar.setGravity(Gravity.END);
            for (int i = 0; i < actions.size(); i++) {
                QMUIDialogAction action = actions.get(i);
                int index = i;
                Button button = new Button(context, null, android.R.attr.borderlessButtonStyle);
                button.setText(action.text);
                button.setOnClickListener(v -> action.listener.onClick(d, index));
                bar.addView(button);
            }
            root.addView(bar);
            d.setContentView(root);
            return d;
        }
    }

    public static class EditTextDialogBuilder extends Builder<EditTextDialogBuilder> {
        private final EditText editText;

        public EditTextDialogBuilder(Context context) {
            super(context);
            editText = new EditText(context);
        }

        /** Hint shown while the input is empty. */
        public EditTextDialogBuilder setPlaceholder(String hint) {
            editText.setHint(hint);
            return this;
        }

        public EditTextDialogBuilder setInputType(int inputType) {
            editText.setInputType(inputType);
            return this;
        }

        /** Text the input starts with. */
        public EditTextDialogBuilder setDefaultText(String text) {
            editText.setText(text);
            return this;
        }

        public EditText getEditText() {
            return editText;
        }

        @Override
        protected View onCreateContent() {
            return editText;
        }
    }

    public static class MenuDialogBuilder extends Builder<MenuDialogBuilder> {
        private final List<String> items = new ArrayList<>();
        private DialogInterface.OnClickListener listener;

        public MenuDialogBuilder(Context context) {
            super(context);
        }

        /** A tap on an item calls the listener with the dialog and the item's index. */
        public MenuDialogBuilder addItems(String[] items, DialogInterface.OnClickListener listener) {
            this.items.addAll(Arrays.asList(items));
            this.listener = listener;
            return this;
        }

        @Override
        protected View onCreateContent() {
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            int pad = QMUIDisplayHelper.dp2px(context, 12);
            for (int i = 0; i < items.size(); i++) {
                int which = i;
                TextView item = new TextView(context);
                item.setText(items.get(i));
                item.setTextSize(16);
                item.setPadding(0, pad, 0, pad);
                item.setOnClickListener(v -> listener.onClick(dialog, which));
                list.addView(item);
            }
            return list;
        }
    }

    public static class MessageDialogBuilder extends Builder<MessageDialogBuilder> {
        private String message;

        public MessageDialogBuilder(Context context) {
            super(context);
        }

        public MessageDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        @Override
        protected View onCreateContent() {
            TextView text = new TextView(context);
            text.setText(message);
            return text;
        }
    }
}
