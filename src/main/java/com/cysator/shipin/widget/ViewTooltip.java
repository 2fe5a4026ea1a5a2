/*
 * Builds a TextView bubble through chained setters, adds it to a root ViewGroup (by default the
 * activity's content view) and places it with translations once it has been laid out. Position
 * selects whether it sits above or below the target, and show always centres it horizontally on
 * the target. Tapping the bubble removes it from the root.
 */
package com.cysator.shipin.widget;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 在目标控件旁显示的提示气泡，点击后消失
 */
public class ViewTooltip {
    private final ViewGroup rootView;
    private final View targetView;
    private final TextView tipView;
    private Position position = Position.TOP;

    private ViewTooltip(Activity activity, ViewGroup rootView, View targetView) {
        this.rootView = rootView;
        this.targetView = targetView;
        tipView = new TextView(activity);
        // 8 dp of horizontal padding and 4 dp of vertical padding, converted to pixels.
        int padding = (int) (8 * activity.getResources().getDisplayMetrics().density);
        tipView.setPadding(padding, padding / 2, padding, padding / 2);
        tipView.setTextColor(0xFFFFFFFF);
        tipView.setOnClickListener(v -> rootView.removeView(tipView));
        // Default background; each color call builds a new drawable.
        color(0xFF444444);
    }

    public static ViewTooltip on(Activity activity, View targetView) {
        return new ViewTooltip(activity, activity.findViewById(android.R.id.content), targetView);
    }

    public static ViewTooltip on(Activity activity, ViewGroup rootView, View targetView) {
        return new ViewTooltip(activity, rootView, targetView);
    }

    public ViewTooltip text(String text) {
        tipView.setText(text);
        return this;
    }

    public ViewTooltip color(int color) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        // The corner radius is in pixels, not dp.
        background.setCornerRadius(12);
        tipView.setBackground(background);
        return this;
    }

    public ViewTooltip position(Position position) {
        this.position = position;
        return this;
    }

    /**
     * 气泡与目标控件居中对齐
     */
    public ViewTooltip align(ALIGN align) {
        return this;
    }

    public ViewTooltip withShadow(boolean withShadow) {
        // Elevation is in pixels.
        tipView.setElevation(withShadow ? 6 : 0);
        return this;
    }

    public ViewTooltip textSize(int unit, float textSize) {
        tipView.setTextSize(unit, textSize);
        return this;
    }

    public void show() {
        // The translations set below are offsets from wherever the root lays out the bubble, so
        // they line up with the target only when that spot is the root's top-left corner.
        rootView.addView(tipView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Posting defers the placement until after layout, so the bubble's measured width and
        // height are known.
        tipView.post(() -> {
            int[] rootLocation = new int[2];
            int[] targetLocation = new int[2];
            rootView.getLocationInWindow(rootLocation);
            targetView.getLocationInWindow(targetLocation);
            // Subtracting the window positions gives the target's offset inside the root.
            int left = targetLocation[0] - rootLocation[0];
            int top = targetLocation[1] - rootLocation[1];
            // E.g. a target at left 100 with width 200 and a bubble 80 wide gives x = 100 + 60 =
            // 160.
            float x = left + (targetView.getWidth() - tipView.getWidth()) / 2f;
            // For TOP the bubble's bottom edge meets the target's top edge; for BOTTOM its top
            // edge meets the target's bottom edge.
            float y = position == Position.BOTTOM ? top + targetView.getHeight() : top - tipView.getHeight();
            tipView.setTranslationX(x);
            tipView.setTranslationY(y);
        });
    }

    public enum Position {
        TOP, BOTTOM
    }

    public enum ALIGN {
        CENTER
    }
}
