/*
 * Clips the image to a path that is rebuilt on each size change from the padded content box. For
 * the circle shape the path is a centred circle whose radius is half the box's shorter side;
 * otherwise it is a rounded rectangle. Shape and radius are read from XML once at construction and
 * are final, so only a size change alters the path.
 */
package com.cysator.shipin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.xuanmutech.jiexi.R;

/**
 * An ImageView whose picture is clipped to a circle (siv_shape="circle") or to a rectangle
 * with rounded corners of siv_round_radius (siv_shape="rect").
 */
public class ShapeImageView extends AppCompatImageView {
    public static final int SHAPE_RECT = 0;
    public static final int SHAPE_CIRCLE = 1;

    private final Path clipPath = new Path();
    private final RectF clipRect = new RectF();
    private final int shape;
    private final float roundRadius;

    public ShapeImageView(Context context) {
        this(context, null);
    }

    public ShapeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without attributes the shape defaults to SHAPE_RECT and the radius to 0.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShapeImageView, defStyleAttr, 0);
        shape = a.getInt(R.styleable.ShapeImageView_siv_shape, SHAPE_RECT);
        roundRadius = a.getDimension(R.styleable.ShapeImageView_siv_round_radius, 0f);
        a.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipRect.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
        clipPath.reset();
        if (shape == SHAPE_CIRCLE) {
            // E.g. a 200x120 content box gives radius 60, a circle 120 across centred in the box.
            float radius = Math.min(clipRect.width(), clipRect.height()) / 2f;
            clipPath.addCircle(clipRect.centerX(), clipRect.centerY(), radius, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(clipRect, roundRadius, roundRadius, Path.Direction.CW);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A rectangle with no corner radius is drawn normally, without clipping.
        if (shape != SHAPE_CIRCLE && roundRadius <= 0f) {
            super.onDraw(canvas);
            return;
        }
        // Restoring to the saved count removes the clip, so it does not affect later drawing on
        // the shared canvas.
        int saveCount = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
