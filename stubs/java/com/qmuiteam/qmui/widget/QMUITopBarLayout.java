// Stand-in for QMUI's QMUITopBarLayout: a bar with a centred title, a back button on the left and image buttons on the right.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class QMUITopBarLayout extends FrameLayout {
    private TextView title;

    public QMUITopBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the title text; the title view is made on first use. */
    public TextView setTitle(String text) {
        if (title == null) {
            title = new TextView(getContext());
            title.setTextSize(17);
            title.setSingleLine();
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setMaxWidth(QMUIDisplayHelper.getScreenWidth(getContext()) - QMUIDisplayHelper.dp2px(getContext(), 112));
            addView(title, new LayoutParams(-2, -2, Gravity.CENTER));
        }
        title.setText(text);
        return title;
    }

    /** Adds the back button (a left-pointing chevron) at the start. */
    public QMUIAlphaImageButton addLeftBackImageButton() {
        Path path = new Path();
        path.moveTo(15, 5);
        path.lineTo(8, 12);
        path.lineTo(15, 19);
        ShapeDrawable arrow = new ShapeDrawable(new PathShape(path, 24, 24));
        arrow.getPaint().setStyle(Paint.Style.STROKE);
        arrow.getPaint().setStrokeWidth(2);
        arrow.getPaint().setColor(0xFF333333);
        arrow.setIntrinsicWidth(QMUIDisplayHelper.dp2px(getContext(), 24));
        arrow.setIntrinsicHeight(QMUIDisplayHelper.dp2px(getContext(), 24));
        QMUIAlphaImageButton button = addButton(Gravity.START);
        button.setImageDrawable(arrow);
        return button;
    }

    /** Adds an image button with the given id at the end. */
    public QMUIAlphaImageButton addRightImageButton(int drawableRes, int id) {
        QMUIAlphaImageButton button = addButton(Gravity.END);
        button.setImageResource(drawableRes);
        button.setId(id);
        return button;
    }

    private QMUIAlphaImageButton addButton(int gravity) {
        QMUIAlphaImageButton button = new QMUIAlphaImageButton(getContext(), null);
        button.setBackground(null);
        int size = QMUIDisplayHelper.dp2px(getContext(), 48);
        addView(button, new LayoutParams(size, size, gravity | Gravity.CENTER_VERTICAL));
        return button;
    }
}
