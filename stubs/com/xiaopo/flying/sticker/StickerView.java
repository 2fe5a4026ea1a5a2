// Stand-in for com.xiaopo.flying.sticker (not served): a view showing stickers that are moved with one finger and scaled and turned with two.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends View {
    private final List<Sticker> stickers = new ArrayList<>();
    // added before the view had a size: placed in onSizeChanged
    private final List<Sticker> unplaced = new ArrayList<>();
    private final Matrix downMatrix = new Matrix();
    private final Matrix inverse = new Matrix();
    private final float[] point = new float[2];
    private boolean constrained;
    private Sticker handling;
    private boolean twoFingers;
    private float downX;
    private float downY;
    private float downDistance;
    private float downAngle;
    private float downMidX;
    private float downMidY;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Keeps each sticker inside the view while it is moved. */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    /** Adds the sticker in the middle of the view, scaled down to fit half of it. */
    public void addSticker(Sticker sticker) {
        stickers.add(sticker);
        if (getWidth() > 0 && getHeight() > 0) {
            place(sticker);
        } else {
            unplaced.add(sticker);
        }
        invalidate();
    }

    public void removeAllStickers() {
        stickers.clear();
        unplaced.clear();
        handling = null;
        invalidate();
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    private void place(Sticker sticker) {
        float width = sticker.getWidth();
        float height = sticker.getHeight();
        float scale = 1f;
        if (width > 0 && height > 0) {
            // Never scales a sticker up, so one smaller than half the view keeps its size. The
            // library's StickerView instead always scales by half the smaller view-to-sticker
            // ratio, and makes the new sticker the handled one. For example, a 200x100 sticker on
            // a 1000x800 view gets min(5, 8) / 2 = 2.5 there, but stays at 1 here.
            scale = Math.min(1f, Math.min(getWidth() / width, getHeight() / height) / 2f);
        }
        sticker.matrix.reset();
        sticker.matrix.postScale(scale, scale);
        sticker.matrix.postTranslate((getWidth() - width * scale) / 2f, (getHeight() - height * scale) / 2f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            for (Sticker sticker : unplaced) {
                place(sticker);
            }
            unplaced.clear();
            if (constrained) {
                for (Sticker sticker : stickers) {
                    constrain(sticker);
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) {
            canvas.save();
            canvas.concat(sticker.matrix);
            sticker.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handling = findSticker(event.getX(), event.getY());
                if (handling == null) {
                    return false;
                }
                startDrag(event.getX(), event.getY());
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (handling != null && event.getPointerCount() >= 2) {
                    downMatrix.set(handling.matrix);
                    downDistance = distance(event);
                    downAngle = angle(event);
                    downMidX = (event.getX(0) + event.getX(1)) / 2f;
                    downMidY = (event.getY(0) + event.getY(1)) / 2f;
                    twoFingers = true;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (handling == null) {
                    return false;
                }
                handling.matrix.set(downMatrix);
                if (twoFingers && event.getPointerCount() >= 2) {
                    float midX = (event.getX(0) + event.getX(1)) / 2f;
                    float midY = (event.getY(0) + event.getY(1)) / 2f;
                    handling.matrix.postTranslate(midX - downMidX, midY - downMidY);
                    if (downDistance > 0) {
                        float scale = distance(event) / downDistance;
                        handling.matrix.postScale(scale, scale, midX, midY);
                    }
                    handling.matrix.postRotate(angle(event) - downAngle, midX, midY);
                } else {
                    handling.matrix.postTranslate(event.getX() - downX, event.getY() - downY);
                }
                if (constrained) {
                    constrain(handling);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                if (handling != null && twoFingers) {
                    // the finger left on the screen goes on dragging
                    int remaining = event.getActionIndex() == 0 ? 1 : 0;
                    startDrag(event.getX(remaining), event.getY(remaining));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handling = null;
                twoFingers = false;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void startDrag(float x, float y) {
        downMatrix.set(handling.matrix);
        downX = x;
        downY = y;
        twoFingers = false;
    }

    // the topmost sticker under the point
    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Sticker sticker = stickers.get(i);
            if (!sticker.matrix.invert(inverse)) {
                continue;
            }
            point[0] = x;
            point[1] = y;
            inverse.mapPoints(point);
            if (point[0] >= 0 && point[0] <= sticker.getWidth() && point[1] >= 0 && point[1] <= sticker.getHeight()) {
                return sticker;
            }
        }
        return null;
    }

    // moves the sticker back inside the view; one larger than the view is centred on that side
    private void constrain(Sticker sticker) {
        RectF bound = sticker.getMappedBound();
        sticker.matrix.postTranslate(shift(bound.left, bound.right, getWidth()), shift(bound.top, bound.bottom, getHeight()));
    }

    private static float shift(float start, float end, int size) {
        if (end - start > size) {
            return size / 2f - (start + end) / 2f;
        }
        if (start < 0) {
            return -start;
        }
        if (end > size) {
            return size - end;
        }
        return 0;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
