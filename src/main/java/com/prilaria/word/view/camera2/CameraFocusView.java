/*
 * Draws a focus marker over the camera preview. startFocus places it and shows it in white,
 * finishFocus turns it green and schedules the hide runnable 800 ms later, and onDraw paints
 * nothing while it is hidden.
 */
package com.prilaria.word.view.camera2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Draws the focus ring where the preview was touched: white while focusing, green when done. */
public class CameraFocusView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private float x, y;
    private boolean shown;
    private final Runnable hide = () -> {
        shown = false;
        invalidate();
    };

    public CameraFocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The outer radius is 36dp, and the inner circle is a sixth of it, 6dp.
        radius = 36 * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void startFocus(float x, float y) {
        this.x = x;
        this.y = y;
        shown = true;
        // Cancels a hide still pending from an earlier focus, so a new tap within 800 ms is not
        // cleared early.
        removeCallbacks(hide);
        paint.setColor(Color.WHITE);
        invalidate();
    }

    public void finishFocus() {
        paint.setColor(Color.GREEN);
        invalidate();
        postDelayed(hide, 800);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!shown) return;
        canvas.drawCircle(x, y, radius, paint);
        canvas.drawCircle(x, y, radius / 6, paint);
    }
}
