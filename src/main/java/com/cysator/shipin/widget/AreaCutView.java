/*
 * Keeps the selection in box and mirrors it onto the inflated container child, as margins and
 * size, through applyBox, so the visible frame follows box. On touch down, the four corners are
 * hit-tested first and then the interior, which chooses a mode and copies box into downBox. Each
 * move rebuilds box from downBox plus the total finger travel, so clamping at an edge never builds
 * up an error. Whenever the view's size changes, the box is reset to the centre after layout.
 */
package com.cysator.shipin.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cysator.shipin.databinding.LayoutAreaCutBinding;

/**
 * 区域选择框：在视频画面上拖动选框，拖动四个角改变选框大小。
 * 偏移和宽高都以本控件左上角为原点，单位为像素。
 */
public class AreaCutView extends FrameLayout {
    private static final int NONE = 0;
    private static final int MOVE = 1;
    private static final int LEFT_TOP = 2;
    private static final int RIGHT_TOP = 3;
    private static final int LEFT_BOTTOM = 4;
    private static final int RIGHT_BOTTOM = 5;

    private final LayoutAreaCutBinding binding;
    // 选框位置
    private final Rect box = new Rect();
    // 按下时的选框位置
    private final Rect downBox = new Rect();
    // 角的触摸范围
    private final int cornerTouchSize;
    // 选框最小边长
    private final int minBoxSize;
    private int mode = NONE;
    private float downX;
    private float downY;

    public AreaCutView(@NonNull Context context) {
        this(context, null);
    }

    public AreaCutView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AreaCutView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // At density 3, 24 dp becomes 72 px on each side of a corner, so a corner's grab area is
        // 144 px square.
        cornerTouchSize = (int) (24 * density);
        minBoxSize = (int) (40 * density);
        binding = LayoutAreaCutBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * 视频区域大小改变后调用：等本控件重新布局后把选框放回中间
     */
    public void reLayout() {
        // Posting runs resetBox after the pending layout pass, when getWidth and getHeight report
        // the new size.
        post(this::resetBox);
    }

    public int getXOffset() {
        return box.left;
    }

    public int getYOffset() {
        return box.top;
    }

    public int getCutWidth() {
        return box.width();
    }

    public int getCutHeight() {
        return box.height();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Deferred so that the child's layout params change after the current layout pass and not
        // during it.
        post(this::resetBox);
    }

    // 选框居中，宽高为控件的一半
    private void resetBox() {
        int w = getWidth();
        int h = getHeight();
        // Before the first layout the size is 0. Skipping here leaves box empty, and touchMode
        // then ignores every touch.
        if (w <= 0 || h <= 0) {
            return;
        }
        // A 1080x600 view gives (270, 150, 810, 450). An odd width such as 1001 gives 250 to 751,
        // which is slightly more than half.
        box.set(w / 4, h / 4, w - w / 4, h - h / 4);
        applyBox();
    }

    private void applyBox() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) binding.container.getLayoutParams();
        // TOP | START gravity makes the margins act as offsets from the top-left corner.
        lp.gravity = Gravity.TOP | Gravity.START;
        lp.leftMargin = box.left;
        lp.topMargin = box.top;
        lp.width = box.width();
        lp.height = box.height();
        binding.container.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = touchMode(x, y);
                if (mode == NONE) {
                    // Returning false outside the box lets the touch reach the views beneath, and
                    // the rest of that gesture isn't delivered here.
                    return false;
                }
                downX = x;
                downY = y;
                downBox.set(box);
                // Stops a parent scrolling container from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == NONE) {
                    return false;
                }
                // Passes the total travel since the down event, not the step since the last move.
                updateBox(Math.round(x - downX), Math.round(y - downY));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private int touchMode(float x, float y) {
        if (box.isEmpty()) {
            return NONE;
        }
        // Corners are checked before the interior and in this order, so on a small box whose grab
        // areas overlap, the top-left corner wins.
        if (near(x, y, box.left, box.top)) {
            return LEFT_TOP;
        }
        if (near(x, y, box.right, box.top)) {
            return RIGHT_TOP;
        }
        if (near(x, y, box.left, box.bottom)) {
            return LEFT_BOTTOM;
        }
        if (near(x, y, box.right, box.bottom)) {
            return RIGHT_BOTTOM;
        }
        if (box.contains((int) x, (int) y)) {
            return MOVE;
        }
        return NONE;
    }

    private boolean near(float x, float y, int cornerX, int cornerY) {
        return Math.abs(x - cornerX) <= cornerTouchSize && Math.abs(y - cornerY) <= cornerTouchSize;
    }

    // dx、dy 为从按下到现在的移动距离，选框不出控件范围，也不小于最小边长
    private void updateBox(int dx, int dy) {
        int w = getWidth();
        int h = getHeight();
        // If the view is smaller than the minimum size, the minimum shrinks to the view's size,
        // which keeps the clamp ranges valid.
        int minW = Math.min(minBoxSize, w);
        int minH = Math.min(minBoxSize, h);
        int left = downBox.left;
        int top = downBox.top;
        int right = downBox.right;
        int bottom = downBox.bottom;
        switch (mode) {
            case MOVE:
                // Keeps the whole box inside the view: left stays within [0, w − width], and the
                // size stays unchanged.
                left = clamp(downBox.left + dx, 0, w - downBox.width());
                top = clamp(downBox.top + dy, 0, h - downBox.height());
                right = left + downBox.width();
                bottom = top + downBox.height();
                break;
            case LEFT_TOP:
                // The upper bound right − minW keeps the width at least minW. The opposite edges
                // keep their downBox values.
                left = clamp(downBox.left + dx, 0, downBox.right - minW);
                top = clamp(downBox.top + dy, 0, downBox.bottom - minH);
                break;
            case RIGHT_TOP:
                right = clamp(downBox.right + dx, downBox.left + minW, w);
                top = clamp(downBox.top + dy, 0, downBox.bottom - minH);
                break;
            case LEFT_BOTTOM:
                left = clamp(downBox.left + dx, 0, downBox.right - minW);
                bottom = clamp(downBox.bottom + dy, downBox.top + minH, h);
                break;
            case RIGHT_BOTTOM:
                right = clamp(downBox.right + dx, downBox.left + minW, w);
                bottom = clamp(downBox.bottom + dy, downBox.top + minH, h);
                break;
        }
        box.set(left, top, right, bottom);
        applyBox();
    }

    private static int clamp(int value, int min, int max) {
        // When min is greater than max, the result is min.
        return Math.max(min, Math.min(value, max));
    }
}
