// Stand-in for SmartCropper's CropImageView: four draggable crop points over the image, crop to their bounds.
package me.pqpo.smartcropperlib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private Bitmap bitmap;
    /** Corner points in bitmap pixels: top-left, top-right, bottom-right, bottom-left (x, y pairs). */
    private float[] points;
    private boolean showGuideLine = true;
    private int dragging = -1;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(2 * density);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setImageToCrop(Bitmap bitmap) {
        this.bitmap = bitmap;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // Points start at the image corners. SmartCropper's setImageToCrop first scans the bitmap
        // for the document's edges when auto scan is on, and places the points there.
        points = new float[]{0, 0, w, 0, w, h, 0, h};
        setImageBitmap(bitmap);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setShowGuideLine(boolean showGuideLine) {
        this.showGuideLine = showGuideLine;
        invalidate();
    }

    /** Crops the image to the bounding box of the crop points. */
    public Bitmap crop() {
        // SmartCropper warps the four points onto a rectangle with a perspective transform. Here
        // the quadrilateral is not warped, and whatever lies between its edges and the box stays
        // in the result.
        float l = bitmap.getWidth(), t = bitmap.getHeight(), r = 0, b = 0;
        for (int i = 0; i < 8; i += 2) {
            l = Math.min(l, points[i]);
            r = Math.max(r, points[i]);
            t = Math.min(t, points[i + 1]);
            b = Math.max(b, points[i + 1]);
        }
        int x = Math.round(l), y = Math.round(t);
        return Bitmap.createBitmap(bitmap, x, y, Math.max(1, Math.round(r) - x), Math.max(1, Math.round(b) - y));
    }

    private float[] toView() {
        float[] v = points.clone();
        getImageMatrix().mapPoints(v);
        for (int i = 0; i < 8; i += 2) {
            v[i] += getPaddingLeft();
            v[i + 1] += getPaddingTop();
        }
        return v;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        float[] v = toView();
        Path path = new Path();
        path.moveTo(v[0], v[1]);
        for (int i = 2; i < 8; i += 2) path.lineTo(v[i], v[i + 1]);
        path.close();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.rgb(0, 122, 255));
        canvas.drawPath(path, paint);
        if (showGuideLine) {
            paint.setColor(Color.argb(160, 255, 255, 255));
            for (float k = 1 / 3f; k < 0.9f; k += 1 / 3f) {
                line(canvas, v, 0, 2, 6, 4, k);
                line(canvas, v, 0, 6, 2, 4, k);
            }
        }
        // SmartCropper's view also shades the image outside the points and can show a magnifier
        // while a point is dragged; this stub draws neither.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(0, 122, 255));
        for (int i = 0; i < 8; i += 2) canvas.drawCircle(v[i], v[i + 1], 8 * density, paint);
    }

    /** Line from the point k along edge a→b to the point k along edge c→d. */
    private void line(Canvas canvas, float[] v, int a, int b, int c, int d, float k) {
        canvas.drawLine(v[a] + (v[b] - v[a]) * k, v[a + 1] + (v[b + 1] - v[a + 1]) * k,
                v[c] + (v[d] - v[c]) * k, v[c + 1] + (v[d + 1] - v[c + 1]) * k, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            float[] v = toView();
            float best = 32 * density;
            dragging = -1;
            for (int i = 0; i < 8; i += 2) {
                float d = (float) Math.hypot(v[i] - event.getX(), v[i + 1] - event.getY());
                if (d < best) {
                    best = d;
                    dragging = i;
                }
            }
            return dragging >= 0;
        }
        if (dragging < 0) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            Matrix inverse = new Matrix();
            getImageMatrix().invert(inverse);
            float[] p = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
            inverse.mapPoints(p);
            points[dragging] = Math.max(0, Math.min(bitmap.getWidth(), p[0]));
            points[dragging + 1] = Math.max(0, Math.min(bitmap.getHeight(), p[1]));
            invalidate();
        } else {
            dragging = -1;
        }
        return true;
    }
}
