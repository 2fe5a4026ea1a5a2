/*
 * A dialog in CustomDialogTheme whose layout is inflated through view binding. It sets the message
 * at construction and lets setContent replace it later, and it forwards taps on its loading view
 * to a caller's listener.
 */
package com.cysator.shipin.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import com.cysator.shipin.databinding.DialogLoadingBinding;
import com.xuanmutech.jiexi.R;

/**
 * 加载中弹窗
 */
public class LoadingDialog extends Dialog {
    private final DialogLoadingBinding binding;

    public LoadingDialog(Context context, String content) {
        super(context, R.style.CustomDialogTheme);
        binding = DialogLoadingBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        binding.tipTextView.setText(content);
    }

    public void setContent(String content) {
        binding.tipTextView.setText(content);
    }

    /**
     * The listener is captured in a new click lambda, so each call replaces the handler set by the
     * previous one.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        binding.dialogLoadingView.setOnClickListener(v -> listener.onItemClick());
    }

    public interface OnItemClickListener {
        void onItemClick();
    }
}
