/*
 * PopupWindow assembled by a Builder: the constructor inflates the given layout, applies the
 * options and hands the content view to ViewInterface once, so the caller can bind its controls.
 * showAtLocation lowers the activity window's alpha to the chosen level, and dismiss sets it back
 * to 1.
 */
package com.cysator.shipin.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 通用弹窗：布局由调用方给出，ViewInterface 里设置布局内控件，显示时页面按背景等级调暗
 */
public class CommonPopupWindow extends PopupWindow {
    private final Context context;
    private final float backGroundLevel;

    private CommonPopupWindow(Builder builder) {
        // With a null root, the layout root's own layout params are ignored and the window wraps
        // its content. The final true makes the popup focusable.
        super(LayoutInflater.from(builder.context).inflate(builder.layoutResId, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.context = builder.context;
        this.backGroundLevel = builder.backGroundLevel;
        // A transparent drawable, so the layout's own background is what shows.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(builder.outsideTouchable);
        // A style of 0 keeps the platform's default animation.
        if (builder.animationStyle != 0) {
            setAnimationStyle(builder.animationStyle);
        }
        if (builder.viewInterface != null) {
            builder.viewInterface.getChildView(getContentView(), builder.layoutResId);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Only this show path dims the window. showAsDropDown isn't overridden and doesn't dim.
        setBackGroundAlpha(backGroundLevel);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Restores full alpha on every dismissal, including one caused by an outside touch, since
        // those also go through dismiss().
        setBackGroundAlpha(1f);
    }

    private void setBackGroundAlpha(float alpha) {
        // With a context that isn't an Activity, no dimming happens.
        if (context instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(params);
        }
    }

    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    public static class Builder {
        private final Context context;
        private int layoutResId;
        /**
         * 1 means no dimming. A level of 0.5 halves the window's opacity while the popup shows.
         */
        private float backGroundLevel = 1f;
        private ViewInterface viewInterface;
        private boolean outsideTouchable = true;
        private int animationStyle;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutResId) {
            // Must be set before create(), because a resource id of 0 can't be inflated.
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setBackGroundLevel(float level) {
            this.backGroundLevel = level;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface viewInterface) {
            this.viewInterface = viewInterface;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public CommonPopupWindow create() {
            return new CommonPopupWindow(this);
        }
    }
}
