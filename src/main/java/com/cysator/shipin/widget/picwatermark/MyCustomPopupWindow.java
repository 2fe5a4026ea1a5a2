/*
 * A PopupWindow built through Builder, which collects the content view, activity, gravity, wrap or
 * match sizes and an optional listener. Construction applies the sizes, makes the popup focusable
 * with a transparent background, and calls the listener once with the content view so the caller
 * can bind its widgets. show(alpha) lowers the activity window's opacity and then shows the popup
 * at gravity over the decor view. dismiss sets the opacity back to 1 whenever it runs.
 */
package com.cysator.shipin.widget.picwatermark;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 通用弹窗：内容布局由调用方给出，显示时把页面调暗
 */
public class MyCustomPopupWindow extends PopupWindow {
    private final Activity activity;
    private final View contentView;
    private final int gravity;

    private MyCustomPopupWindow(Builder builder) {
        super(builder.contentView,
                builder.isWrapWidth ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT,
                builder.isWrapHeight ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT);
        this.activity = builder.activity;
        this.contentView = builder.contentView;
        this.gravity = builder.gravity;
        // Focusable together with a non-null background lets the back key and outside touches
        // close the popup, and both go through the overridden dismiss.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (builder.listener != null) {
            builder.listener.initPopupView(contentView);
        }
    }

    public static View inflateView(Activity activity, int layoutId) {
        // With a null parent, the layout_* attributes on the layout's root are not applied.
        return LayoutInflater.from(activity).inflate(layoutId, null);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * @param alpha 页面调暗后的透明度
     */
    public void show(float alpha) {
        setWindowAlpha(alpha);
        // The decor view only supplies the window to attach to; the zero offsets leave placement
        // to gravity alone.
        showAtLocation(activity.getWindow().getDecorView(), gravity, 0, 0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setWindowAlpha(1f);
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Window alpha runs from 0 to 1; e.g. 0.5 makes the whole activity window half transparent
        // behind the popup.
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    public interface CustomPopupWindowListener {
        void initPopupView(View contentView);
    }

    public static class Builder {
        private View contentView;
        private CustomPopupWindowListener listener;
        private Activity activity;
        /**
         * Defaults: centred, with wrapped width and height.
         */
        private int gravity = Gravity.CENTER;
        private boolean isWrapHeight = true;
        private boolean isWrapWidth = true;

        public Builder contentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder customListener(CustomPopupWindowListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder activity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder isWrapHeight(boolean isWrapHeight) {
            this.isWrapHeight = isWrapHeight;
            return this;
        }

        public Builder isWrapWidth(boolean isWrapWidth) {
            this.isWrapWidth = isWrapWidth;
            return this;
        }

        /**
         * activity and contentView must be set before build, because the constructor hands
         * contentView to PopupWindow and show relies on activity.
         */
        public MyCustomPopupWindow build() {
            return new MyCustomPopupWindow(this);
        }
    }
}
