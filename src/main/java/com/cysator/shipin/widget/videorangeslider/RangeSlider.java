/*
 * Draws a two-thumb range picker over discrete ticks and reports drags. Its state is tickCount
 * plus leftIndex and rightIndex, which clampIndexes keeps within 0..tickCount with the left index
 * not past the right. indexToX and xToIndex convert between ticks and pixels on the track inside
 * the thumb margins; onDraw paints from the indexes alone, and each touch gesture drags one thumb.
 * Only drags notify the listener, while setRangeIndex and setTickCount redraw silently.
 */
package com.cysator.shipin.widget.videorangeslider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xuanmutech.jiexi.R;

/**
 * 视频时间范围选择：两个滑块停在刻度上，刻度 0..tickCount 均匀分布在两个滑块宽度之间。
 * 左滑块画在所选范围左侧，右滑块画在右侧，范围外盖一层遮罩，范围上下各一条线。
 */
public class RangeSlider extends View {
    private static final int THUMB_NONE = 0;
    private static final int THUMB_LEFT = 1;
    private static final int THUMB_RIGHT = 2;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint();
    /**
     * Each thumb takes thumbWidth pixels outside the range it marks, so the track is inset by that
     * width on both sides.
     */
    private final int thumbWidth;
    private final int lineHeight;
    private final int defaultHeight;
    @Nullable
    private final Drawable thumbDrawable;
    private int tickCount;
    private int leftIndex;
    private int rightIndex;
    /**
     * Holds the thumb the current gesture drags; it is set on ACTION_DOWN and reset on up or
     * cancel.
     */
    private int touchThumb = THUMB_NONE;
    @Nullable
    private OnRangeChangeListener rangeChangeListener;

    public interface OnRangeChangeListener {
        void onRangeChange(RangeSlider view, int leftPinIndex, int rightPinIndex);
    }

    public RangeSlider(@NonNull Context context) {
        this(context, null);
    }

    public RangeSlider(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSlider(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        defaultHeight = (int) (50 * density);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeSlider, defStyleAttr, 0);
        // By default there is one tick and the range covers it, and a negative count becomes 0;
        // clampIndexes at the end pulls any out-of-range index attributes back inside
        // 0..tickCount.
        tickCount = Math.max(0, a.getInt(R.styleable.RangeSlider_tickCount, 1));
        leftIndex = a.getInt(R.styleable.RangeSlider_leftThumbIndex, 0);
        rightIndex = a.getInt(R.styleable.RangeSlider_rightThumbIndex, tickCount);
        thumbWidth = a.getDimensionPixelSize(R.styleable.RangeSlider_thumbWidth, (int) (10 * density));
        lineHeight = a.getDimensionPixelSize(R.styleable.RangeSlider_lineHeight, (int) (2 * density));
        thumbDrawable = a.getDrawable(R.styleable.RangeSlider_thumbDrawable);
        linePaint.setColor(a.getColor(R.styleable.RangeSlider_lineColor, 0xFF3D7BFF));
        maskPaint.setColor(a.getColor(R.styleable.RangeSlider_maskColor, 0x99000000));
        a.recycle();
        clampIndexes();
    }

    public void setRangeChangeListener(@Nullable OnRangeChangeListener listener) {
        rangeChangeListener = listener;
    }

    /**
     * 刻度数：可选的位置为 0..count
     */
    public void setTickCount(int count) {
        tickCount = Math.max(0, count);
        clampIndexes();
        invalidate();
    }

    public void setRangeIndex(int leftIndex, int rightIndex) {
        this.leftIndex = leftIndex;
        this.rightIndex = rightIndex;
        clampIndexes();
        invalidate();
    }

    private void clampIndexes() {
        leftIndex = Math.max(0, Math.min(leftIndex, tickCount));
        rightIndex = Math.max(leftIndex, Math.min(rightIndex, tickCount));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for at least enough width for both thumbs plus the suggested minimum; the height
        // defaults to 50dp.
        int width = resolveSize(getSuggestedMinimumWidth() + 2 * thumbWidth, widthMeasureSpec);
        int height = resolveSize(defaultHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private float trackStart() {
        return getPaddingLeft() + thumbWidth;
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - thumbWidth;
    }

    private float indexToX(int index) {
        if (tickCount == 0) {
            return trackStart();
        }
        // Example: a width of 300, no padding and a thumbWidth of 10 give a track from 10 to 290;
        // with tickCount 4, index 1 maps to 10 + 280 * 1 / 4 = 80.
        return trackStart() + (trackEnd() - trackStart()) * index / tickCount;
    }

    private int xToIndex(float x) {
        float length = trackEnd() - trackStart();
        if (tickCount == 0 || length <= 0) {
            return 0;
        }
        // Rounds to the nearest tick and clamps: on the track above, x = 120 gives 110 / 280 * 4 =
        // 1.57, so index 2; touches beyond either end give 0 or tickCount.
        int index = Math.round((x - trackStart()) / length * tickCount);
        return Math.max(0, Math.min(index, tickCount));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        float leftX = indexToX(leftIndex);
        float rightX = indexToX(rightIndex);
        // 范围外的遮罩
        canvas.drawRect(trackStart(), top, leftX, bottom, maskPaint);
        canvas.drawRect(rightX, top, trackEnd(), bottom, maskPaint);
        // 范围上下两条线
        canvas.drawRect(leftX, top, rightX, top + lineHeight, linePaint);
        canvas.drawRect(leftX, bottom - lineHeight, rightX, bottom, linePaint);
        // 两个滑块
        drawThumb(canvas, Math.round(leftX) - thumbWidth, top, bottom);
        drawThumb(canvas, Math.round(rightX), top, bottom);
    }

    private void drawThumb(Canvas canvas, int left, int top, int bottom) {
        if (thumbDrawable != null) {
            thumbDrawable.setBounds(left, top, left + thumbWidth, bottom);
            thumbDrawable.draw(canvas);
        } else {
            // Without a drawable, each thumb is a solid bar in the line color.
            canvas.drawRect(left, top, left + thumbWidth, bottom, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchThumb = nearestThumb(x);
                // Stops a scrolling parent from taking over the gesture while a thumb is dragged;
                // returning true is what delivers the following MOVE events.
                getParent().requestDisallowInterceptTouchEvent(true);
                setPressed(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Thumbs jump only on MOVE, so a plain tap picks a thumb without changing the
                // range.
                moveThumb(xToIndex(x));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchThumb = THUMB_NONE;
                setPressed(false);
                return true;
        }
        return super.onTouchEvent(event);
    }

    // 按下点离哪个滑块近就拖哪个；两个滑块重合时往右按拖右滑块
    private int nearestThumb(float x) {
        // Centers are moved outward by half a thumb because thumbs sit outside their tick. With
        // both thumbs at x 80 and a thumbWidth of 10, the centers are 75 and 85, and a touch at
        // exactly 80 is a tie that goes right because the test is strict.
        float leftCenter = indexToX(leftIndex) - thumbWidth / 2f;
        float rightCenter = indexToX(rightIndex) + thumbWidth / 2f;
        return Math.abs(x - leftCenter) < Math.abs(x - rightCenter) ? THUMB_LEFT : THUMB_RIGHT;
    }

    // 两个滑块之间至少隔一个刻度
    private void moveThumb(int index) {
        if (tickCount == 0) {
            return;
        }
        if (touchThumb == THUMB_LEFT) {
            // The left thumb stops one tick short of the right and never goes below 0; an
            // unchanged position returns early, so the listener fires only on real moves.
            index = Math.max(0, Math.min(index, rightIndex - 1));
            if (index == leftIndex) {
                return;
            }
            leftIndex = index;
        } else if (touchThumb == THUMB_RIGHT) {
            // The right thumb stays at least one tick past the left and at most at tickCount.
            index = Math.min(tickCount, Math.max(leftIndex + 1, index));
            if (index == rightIndex) {
                return;
            }
            rightIndex = index;
        } else {
            return;
        }
        invalidate();
        if (rangeChangeListener != null) {
            rangeChangeListener.onRangeChange(this, leftIndex, rightIndex);
        }
    }
}
