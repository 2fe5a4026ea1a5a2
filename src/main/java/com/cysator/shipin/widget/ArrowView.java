/*
 * Draws an arrow from (centerX, centerY) to a head point that this class tracks itself, ending in
 * a filled triangle. onSizeChanged places the tail at a third of the width and the head at two
 * thirds of the width and half the height. onDrag moves the head by the same dx and dy that the
 * base class receives.
 */
package com.cysator.shipin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * 箭头图层：拖动整体移动。
 */
public class ArrowView extends ShapeView {
    private final Path head = new Path();
    private float headX;
    private float headY;

    public ArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        headX = w * 2 / 3f;
        headY = h / 2f;
        centerX = w / 3f;
    }

    @Override
    protected void drawShape(Canvas canvas) {
        // The angle points from the tail to the head. The triangle's tip lies size px past the
        // head along that direction, and its two back corners sit 2.5 rad to either side of it.
        // With a stroke width of 5, size is 20.
        double angle = Math.atan2(headY - centerY, headX - centerX);
        float size = paint.getStrokeWidth() * 4;
        // The style is set on each draw because the same paint strokes the shaft and fills the
        // head.
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawLine(centerX, centerY, headX, headY, paint);
        head.reset();
        head.moveTo(headX + (float) Math.cos(angle) * size, headY + (float) Math.sin(angle) * size);
        head.lineTo(headX + (float) Math.cos(angle + 2.5) * size, headY + (float) Math.sin(angle + 2.5) * size);
        head.lineTo(headX + (float) Math.cos(angle - 2.5) * size, headY + (float) Math.sin(angle - 2.5) * size);
        head.close();
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(head, paint);
    }

    @Override
    protected void onDrag(float dx, float dy) {
        super.onDrag(dx, dy);
        // The head is limited through clamp against the view's width and height.
        headX = clamp(headX + dx, getWidth());
        headY = clamp(headY + dy, getHeight());
    }
}
