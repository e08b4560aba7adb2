/*
 * Draws a circle filled with a stored colour and, while selected, a white check mark over it. The
 * colour comes from the first entry of AttrIds.iconAttrs, white by default. setBackgroundColor and
 * setSelected store state and call invalidate so onDraw repaints, and getBackgroundColor reports
 * the colour as a #RRGGBB string.
 */
package com.prilaria.word.richDoc;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.prilaria.word.AttrIds;

public class RoundView extends View {

  private Paint paint;
  private int backgroundColor;
  private boolean selected;

  public RoundView(Context context) {
    this(context, null);
  }

  public RoundView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RoundView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    initFromAttributes(context, attrs);
  }

  private void initFromAttributes(Context context, AttributeSet attrs) {
    // Index 0 is the first attribute in AttrIds.iconAttrs; the TypedArray must be recycled after
    // reading.
    TypedArray array = context.obtainStyledAttributes(attrs, AttrIds.iconAttrs);
    this.backgroundColor = array.getColor(0, Color.WHITE);
    array.recycle();

    this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setStrokeWidth(4);
  }

  public String getBackgroundColor() {
    // Masking drops alpha, so 0xFF3366CC becomes "#3366CC".
    return String.format("#%06X", 0xFFFFFF & this.backgroundColor);
  }

  @Override
  public boolean isSelected() {
    return selected;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int width = canvas.getWidth();
    int height = canvas.getHeight();
    paint.setStyle(Paint.Style.FILL);
    // The colour is reset on each draw because the check mark leaves the paint white.
    paint.setColor(backgroundColor);
    // Radius uses width only, so the circle fits only a square view; a wider view has its top and
    // bottom cut off.
    canvas.drawCircle(width / 2, height / 2, width / 2, paint);

    if (selected) {
      // White check mark over the circle
      paint.setColor(Color.WHITE);
      // For a 64 by 64 view the mark runs from (20,32) to (28,40), then to (44,24).
      canvas.drawLine(width * 5 / 16, height / 2,
              width * 7 / 16, height * 5 / 8,
              paint);
      canvas.drawLine(width * 7 / 16, height * 5 / 8,
              width * 11 / 16, height * 3 / 8,
              paint);
    }
  }

  @Override
  public void setBackgroundColor(int backgroundColor) {
    this.backgroundColor = backgroundColor;
    this.paint.setColor(backgroundColor);
    invalidate();
  }

  @Override
  public void setSelected(boolean selected) {
    this.selected = selected;
    invalidate();
  }
}
