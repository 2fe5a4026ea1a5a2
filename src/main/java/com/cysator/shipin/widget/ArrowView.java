package com.cysator.shipin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * 箭头图层：拖动箭头尖端可改变方向和长度，拖动其它位置整体移动。
 */
public class ArrowView extends ShapeView {
    private final Path head = new Path();
    private final float touchRadius;
    private float headX;
    private float headY;
    private boolean dragHead;

    public ArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
        touchRadius = 32 * getResources().getDisplayMetrics().density;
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
        double angle = Math.atan2(headY - centerY, headX - centerX);
        float size = paint.getStrokeWidth() * 4;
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
    protected void onTouchDown(float x, float y) {
        dragHead = Math.hypot(x - headX, y - headY) < touchRadius;
    }

    @Override
    protected void onDrag(float x, float y, float dx, float dy) {
        if (!dragHead) {
            super.onDrag(x, y, dx, dy);
        }
        headX = clamp(dragHead ? x : headX + dx, getWidth());
        headY = clamp(dragHead ? y : headY + dy, getHeight());
    }
}
