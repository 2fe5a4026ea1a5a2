/*
 * Collects watermark text and a colour. OK passes the dialog, the typed text and the colour
 * picker's current selection to the listener and does not dismiss, so closing it is left to the
 * listener; the close button only dismisses.
 */
package com.cysator.shipin.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import com.cysator.shipin.databinding.DialogTextWatermarkBinding;
import com.xuanmutech.jiexi.R;

/**
 * 文字水印弹窗：输入文字、选择颜色
 */
public class TextWatermarkDialog extends Dialog {
    private final DialogTextWatermarkBinding binding;
    private OnButtonClickListener listener;

    public TextWatermarkDialog(Context context) {
        super(context, R.style.CustomDialogTheme);
        binding = DialogTextWatermarkBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        binding.btnClose.setOnClickListener(v -> dismiss());
        // A tap on OK does nothing until a listener is set; the text is passed exactly as typed
        // and may be empty.
        binding.btnOk.setOnClickListener(v -> {
            if (listener != null) {
                listener.onButtonClick(this, binding.etTaskName.getText().toString(), binding.rteColorPalette.getColor());
            }
        });
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    public interface OnButtonClickListener {
        void onButtonClick(TextWatermarkDialog dialog, String text, int color);
    }
}
