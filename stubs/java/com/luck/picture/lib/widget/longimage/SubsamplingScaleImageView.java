// Stand-in for PictureSelector's SubsamplingScaleImageView: draws one image at a set scale, dragged to pan.
package com.luck.picture.lib.widget.longimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.InputStream;

/**
 * Decodes one whole bitmap, sampled down by powers of two, and draws it at a fixed scale that
 * dragging only pans; unlike the library, it has no tiles and no zoom gestures.
 */
public class SubsamplingScaleImageView extends View {

    public static final int SCALE_TYPE_CENTER_CROP = 2;

    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap bitmap;
    private int sWidth, sHeight;
    private float minScale, maxScale = Float.MAX_VALUE, scale, vx, vy, lastX, lastY;
    private PointF center;
    private boolean placed;

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Only minScale and maxScale bound the scale here, whatever the type. */
    public void setMinimumScaleType(int type) {
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    /** Reads the image (sampled down when it is shown below half size) and places it as state says. */
    public void setImage(ImageSource source, ImageViewState state) {
        scale = Math.max(minScale, Math.min(maxScale, state.getScale()));
        center = state.getCenter();
        try (InputStream in = getContext().getContentResolver().openInputStream(source.getUri())) {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, o);
            sWidth = o.outWidth;
            sHeight = o.outHeight;
        } catch (Exception e) {
            return;
        }
        int sample = 1;
        while (scale * sample * 2 <= 1) sample *= 2;
        try (InputStream in = getContext().getContentResolver().openInputStream(source.getUri())) {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inSampleSize = sample;
            bitmap = BitmapFactory.decodeStream(in, null, o);
        } catch (Exception e) {
            bitmap = null;
        }
        placed = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getWidth() == 0) return;
        if (!placed) {
            vx = getWidth() / 2f - center.x * scale;
            vy = getHeight() / 2f - center.y * scale;
            placed = true;
        }
        vx = fit(vx, sWidth * scale, getWidth());
        vy = fit(vy, sHeight * scale, getHeight());
        // Divides by the decoded width so a sampled bitmap still spans sWidth × scale pixels.
        float s = scale * sWidth / bitmap.getWidth();
        matrix.setScale(s, s);
        matrix.postTranslate(vx, vy);
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    private static float fit(float v, float size, int view) {
        if (size <= view) return (view - size) / 2;
        return Math.max(view - size, Math.min(0, v));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            vx += event.getX() - lastX;
            vy += event.getY() - lastY;
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
