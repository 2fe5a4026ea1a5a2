/*
 * Keeps a crop rectangle in view coordinates and resets it to the whole view on every size change.
 * On touch-down it records which edges lie within touchSize of the finger, or MOVE when the finger
 * is inside and away from every edge. Each later move event passes the finger delta to drag, which
 * clamps the rectangle to the view and to minSize. onDraw shades everything outside the rectangle
 * and outlines it. getCropRect scales x and y separately, so the whole view maps onto the whole
 * bitmap.
 */
package com.cysator.shipin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 裁剪框：覆盖在图片上（与图片显示区域同大小），拖动框内移动，拖动边或角改变大小。
 * getCropRect(原图宽, 原图高) 返回框在原图像素中的位置。
 */
public class CutView extends View {
    /**
     * Bit flags that are OR-ed into dragMode, so LEFT|TOP (3) means the top-left corner is held
     * and both of its edges follow the finger; MOVE is only ever assigned alone.
     */
    private static final int LEFT = 1;
    private static final int TOP = 2;
    private static final int RIGHT = 4;
    private static final int BOTTOM = 8;
    private static final int MOVE = 16;

    private final RectF frame = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Hit tolerance on each side of an edge, converted from 24 dp through the screen density.
     */
    private final float touchSize;
    /**
     * Smallest width and height that a resize can leave, 48 dp in pixels.
     */
    private final float minSize;
    /**
     * Zero means the current gesture touched nothing; onTouchEvent then returns false and the view
     * does not receive the rest of that gesture.
     */
    private int dragMode;
    private float lastX;
    private float lastY;

    public CutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        touchSize = 24 * density;
        minSize = 48 * density;
        paint.setStrokeWidth(2 * density);
    }

    /** 裁剪框在原图中的像素区域 */
    public Rect getCropRect(int bitmapWidth, int bitmapHeight) {
        // View-to-bitmap scale factors; e.g. a 540-wide view over a 1080-wide bitmap gives sx 2,
        // so frame.left 100 becomes pixel 200.
        float sx = bitmapWidth / (float) getWidth();
        float sy = bitmapHeight / (float) getHeight();
        Rect rect = new Rect(Math.round(frame.left * sx), Math.round(frame.top * sy),
                Math.round(frame.right * sx), Math.round(frame.bottom * sy));
        // Clips the rounded result to the bitmap bounds so it cannot extend past the image edges.
        rect.intersect(0, 0, bitmapWidth, bitmapHeight);
        return rect;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Any resize discards the user's selection and selects the whole view again.
        frame.set(0, 0, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        // Four bands around the frame: top and bottom span the full width, while left and right
        // cover only frame.top to frame.bottom, so no area is shaded twice.
        canvas.drawRect(0, 0, getWidth(), frame.top, paint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFFFFFFF);
        canvas.drawRect(frame, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragMode = 0;
                // The edge tests are independent, so a touch near a corner sets two bits and drag
                // resizes both edges at once.
                if (Math.abs(x - frame.left) < touchSize) dragMode |= LEFT;
                if (Math.abs(x - frame.right) < touchSize) dragMode |= RIGHT;
                if (Math.abs(y - frame.top) < touchSize) dragMode |= TOP;
                if (Math.abs(y - frame.bottom) < touchSize) dragMode |= BOTTOM;
                // MOVE is chosen only when no edge bit was set, so edge grabs take priority over
                // dragging from inside.
                if (dragMode == 0 && frame.contains(x, y)) dragMode = MOVE;
                break;
            case MotionEvent.ACTION_MOVE:
                // lastX/lastY hold the previous event's position, so each move applies only the
                // distance travelled since then.
                drag(x - lastX, y - lastY);
                invalidate();
                break;
            default:
                break;
        }
        // Updated on every action, touch-down included, so the first move measures from the touch
        // point.
        lastX = x;
        lastY = y;
        return dragMode != 0;
    }

    private void drag(float dx, float dy) {
        if (dragMode == MOVE) {
            // The delta is clamped so the frame slides up to the view edge without changing size;
            // e.g. left 10 with dx -30 becomes dx -10.
            dx = Math.max(-frame.left, Math.min(getWidth() - frame.right, dx));
            dy = Math.max(-frame.top, Math.min(getHeight() - frame.bottom, dy));
            frame.offset(dx, dy);
            return;
        }
        // Each edge is bounded by the view and by the opposite edge minus minSize; e.g. with right
        // 300 and minSize 96, left cannot go past 204.
        if ((dragMode & LEFT) != 0) frame.left = Math.max(0, Math.min(frame.right - minSize, frame.left + dx));
        if ((dragMode & RIGHT) != 0) frame.right = Math.min(getWidth(), Math.max(frame.left + minSize, frame.right + dx));
        if ((dragMode & TOP) != 0) frame.top = Math.max(0, Math.min(frame.bottom - minSize, frame.top + dy));
        if ((dragMode & BOTTOM) != 0) frame.bottom = Math.min(getHeight(), Math.max(frame.top + minSize, frame.bottom + dy));
    }
}
