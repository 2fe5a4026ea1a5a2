/*
 * Draws a horizontal row of rounded colour swatches, one fixed-width cell per colour, and tracks
 * the selected index. The colours come from an array resource named by the colors attribute, or
 * from the built-in list. Sizes come from attributes with dp defaults. onMeasure fits every cell
 * plus room for the selection ring, and onDraw paints the cells at the same offsets. A touch-up
 * maps its x to a cell, which changes the colour returned by getColor.
 */
package com.cysator.shipin.widget.colorpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xuanmutech.jiexi.R;

/**
 * 一排颜色块，点哪个选哪个，选中的颜色块外画一圈边框。
 */
public class ColorPickerView extends View {
    /**
     * Used when the colors attribute is absent or its array is empty.
     */
    private static final int[] DEFAULT_COLORS = {
            0xFFFFFFFF, 0xFF000000, 0xFFFF3B30, 0xFFFF9500, 0xFFFFCC00, 0xFF34C759, 0xFF3D7BFF, 0xFFAF52DE
    };

    private final Paint colorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint checkedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int[] colors;
    private final int colorViewWidth;
    private final int colorViewHeight;
    private final int colorViewMarginLeft;
    private final int colorViewMarginRight;
    private final float checkedStroke;
    /**
     * Starts at the first colour, so getColor returns a value before any tap.
     */
    private int checkedIndex = 0;

    public ColorPickerView(@NonNull Context context) {
        this(context, null);
    }

    public ColorPickerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColorPickerView, defStyleAttr, 0);
        // 0 means the attribute was not given.
        int colorsRes = a.getResourceId(R.styleable.ColorPickerView_colors, 0);
        colorViewWidth = a.getDimensionPixelSize(R.styleable.ColorPickerView_colorViewWidth, (int) (28 * density));
        colorViewHeight = a.getDimensionPixelSize(R.styleable.ColorPickerView_colorViewHeight, (int) (28 * density));
        colorViewMarginLeft = a.getDimensionPixelSize(R.styleable.ColorPickerView_colorViewMarginLeft, (int) (4 * density));
        colorViewMarginRight = a.getDimensionPixelSize(R.styleable.ColorPickerView_colorViewMarginRight, (int) (4 * density));
        a.recycle();
        colors = colorsRes != 0 ? readColors(colorsRes) : DEFAULT_COLORS;
        checkedStroke = 2 * density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(0xFFDDDDDD);
        checkedPaint.setStyle(Paint.Style.STROKE);
        checkedPaint.setStrokeWidth(checkedStroke);
        checkedPaint.setColor(0xFF333333);
    }

    private int[] readColors(int arrayRes) {
        TypedArray array = getResources().obtainTypedArray(arrayRes);
        int[] result = new int[array.length()];
        for (int i = 0; i < result.length; i++) {
            // Each entry is read as a colour, with 0 as the default value.
            result[i] = array.getColor(i, 0);
        }
        array.recycle();
        // An empty array falls back to the defaults, so colors is never empty and index 0 is
        // always valid.
        return result.length > 0 ? result : DEFAULT_COLORS;
    }

    /**
     * 选中的颜色
     */
    @ColorInt
    public int getColor() {
        return colors[checkedIndex];
    }

    /**
     * E.g. the defaults at density 2 give 8 + 56 + 8 = 72 px per cell.
     */
    private int cellWidth() {
        return colorViewMarginLeft + colorViewWidth + colorViewMarginRight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight() + colors.length * cellWidth();
        // Four ring stroke widths are added to the height because the selection ring sits one
        // stroke outside the swatch on the top and on the bottom.
        int height = getPaddingTop() + getPaddingBottom() + colorViewHeight + (int) (4 * checkedStroke);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centres the swatches vertically in the padded area, whatever height the parent imposes.
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - colorViewHeight) / 2f;
        // Half the shorter side as radius turns square swatches into circles and others into
        // pills.
        float radius = Math.min(colorViewWidth, colorViewHeight) / 2f;
        for (int i = 0; i < colors.length; i++) {
            float left = getPaddingLeft() + i * cellWidth() + colorViewMarginLeft;
            rect.set(left, top, left + colorViewWidth, top + colorViewHeight);
            colorPaint.setColor(colors[i]);
            canvas.drawRoundRect(rect, radius, radius, colorPaint);
            // Outlines every swatch, so one that matches the background still shows an edge.
            canvas.drawRoundRect(rect, radius, radius, borderPaint);
            if (i == checkedIndex) {
                float outset = checkedStroke;
                // A negative inset grows the rect by one stroke on each side, and the radius grows
                // by the same amount so the ring stays concentric; rect is reset by set on the
                // next pass.
                rect.inset(-outset, -outset);
                canvas.drawRoundRect(rect, radius + outset, radius + outset, checkedPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down event is what makes the matching up event arrive here.
                return true;
            case MotionEvent.ACTION_UP:
                // E.g. cells of 72 px and left padding 10: x 160 gives 150 / 72 = 2, the third
                // swatch. The padding check is needed because the cast truncates values just below
                // zero to index 0.
                int index = (int) ((event.getX() - getPaddingLeft()) / cellWidth());
                if (event.getX() >= getPaddingLeft() && index < colors.length && index != checkedIndex) {
                    checkedIndex = index;
                    invalidate();
                }
                // Called on every touch-up, whether or not the selection changed.
                performClick();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
