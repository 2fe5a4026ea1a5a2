/*
 * Inflates its binding in the constructor, so the title and the initial text are set before
 * show(). The OK button hands the edited text to the listener.
 */
package com.cysator.shipin.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;

import com.cysator.shipin.databinding.DialogEditNameBinding;
import com.xuanmutech.jiexi.R;

/**
 * 居中的输入弹窗
 */
public class CenterEditDialog extends Dialog {
    private final DialogEditNameBinding binding;
    private OnButtonClickListener listener;

    public CenterEditDialog(Activity activity, String title, String text) {
        super(activity, R.style.CustomDialogTheme);
        binding = DialogEditNameBinding.inflate(LayoutInflater.from(activity));
        setContentView(binding.getRoot());
        binding.dialogTvTitle.setText(title);
        binding.dialogEtText.setText(text);
        // Cancel dismisses the dialog without calling the listener.
        binding.dialogBtDis.setOnClickListener(v -> dismiss());
        // OK doesn't dismiss the dialog. The listener receives the dialog and must dismiss it
        // itself.
        binding.dialogBtOk.setOnClickListener(v -> {
            if (listener != null) {
                listener.onButtonClick(this, binding.dialogEtText.getText().toString());
            }
        });
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    public interface OnButtonClickListener {
        void onButtonClick(CenterEditDialog dialog, String content);
    }
}
