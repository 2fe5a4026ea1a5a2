/*
 * Shows a caller-supplied layout centred at four fifths of the screen width. Every listened view
 * dismisses the dialog and then reports the click to one listener.
 */
package com.cysator.shipin.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.xuanmutech.jiexi.R;

/**
 * 居中的提示弹窗：点击监听的控件后关闭并回调
 */
public class CenterDialog extends Dialog implements View.OnClickListener {
    private final int layoutResID;
    private final int[] listenedItems;
    private final boolean canceledOnTouchOutside;
    private OnCenterItemClickListener listener;

    public CenterDialog(Context context, int layoutResID, int[] listenedItems, boolean canceledOnTouchOutside) {
        super(context, R.style.CustomDialogTheme);
        this.layoutResID = layoutResID;
        this.listenedItems = listenedItems;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set here, so findViewById and setText work only after show() has triggered
        // onCreate.
        setContentView(layoutResID);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // On a 1080 px wide screen, this width is 864 px.
        params.width = getContext().getResources().getDisplayMetrics().widthPixels * 4 / 5;
        window.setAttributes(params);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        for (int id : listenedItems) {
            // Each listened id must exist in the layout. Otherwise findViewById returns null and
            // this call throws.
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setText(int viewId, String text) {
        ((TextView) findViewById(viewId)).setText(text);
    }

    public void setOnCenterClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the callback for any listened view, and the listener
        // tells the views apart by id.
        dismiss();
        if (listener != null) {
            listener.onCenterItemClick(this, view);
        }
    }

    public interface OnCenterItemClickListener {
        void onCenterItemClick(CenterDialog dialog, View view);
    }
}
