/*
 * Lets the user attach a caption to a QR code and style it. The QrInfoBean arrives as an intent
 * extra. An edit field previews the caption, a seek bar sets its size and a five-column colour
 * grid sets its colour. On save, the text, size and colour go back into the bean, which is
 * returned as RESULT_OK. fontSize and fontColor are the working values that the listeners update
 * and the save handler reads. initView reads qrInfoBean, which initData assigns, so initData has
 * to run first.
 */
package com.cysator.shipin.activities.qrcode;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.cysator.shipin.adapter.ColorPickerAdapter;
import com.cysator.shipin.base.BaseActivity;
import com.cysator.shipin.databinding.ActivityQraddTextBinding;
import com.cysator.shipin.model.QrColorBean;
import com.cysator.shipin.model.QrInfoBean;
import com.xuanmutech.jiexi.R;

public class QRAddTextActivity extends BaseActivity<ActivityQraddTextBinding> {

    public QrInfoBean qrInfoBean;
    /**
     * Default caption size. It matches the seek bar's starting progress and the size that save
     * falls back to when the caption is empty.
     */
    public int fontSize = 16;
    /**
     * Default caption colour as a hex string for Color.parseColor. Save also falls back to it when
     * the caption is empty.
     */
    public String fontColor = "#333333";

    @Override
    public int getLayoutId() {
        return R.layout.activity_qradd_text;
    }

    @Override
    public void initData() {
        initStatusBar(R.color.toolbar_bg_color, false);
        qrInfoBean = getIntent().getParcelableExtra("intentTextQrBean");
    }

    @Override
    public void initView() {
        binding.ivBack.setOnClickListener(v -> {
            finish();
        });

        // Puts the bar at the default first; an existing caption below can then move it to its
        // stored size.
        binding.rangeValue.setProgress(16);
        // Pattern "0" shows the indicator as a whole number, which agrees with the int cast in
        // onRangeChanged.
        binding.rangeValue.setIndicatorTextDecimalFormat("0");

        // The bean's stored size and colour are loaded only when it already has caption text;
        // otherwise the defaults stay. Color.parseColor throws IllegalArgumentException for a
        // colour string it cannot parse.
        if (!TextUtils.isEmpty(qrInfoBean.getCodeText())) {
            fontSize = qrInfoBean.getCodeTextSize();
            fontColor = qrInfoBean.getCodeTextColor();
            binding.etContents.setText(qrInfoBean.getCodeText());
            binding.etContents.setTextSize(qrInfoBean.getCodeTextSize());
            binding.etContents.setTextColor(Color.parseColor(qrInfoBean.getCodeTextColor()));
            binding.rangeValue.setProgress(qrInfoBean.getCodeTextSize());
        }

        ColorPickerAdapter colorPickerAdapter = new ColorPickerAdapter(QrColorBean.getColorList());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        binding.rvColor.setLayoutManager(gridLayoutManager);
        binding.rvColor.setAdapter(colorPickerAdapter);

        // A tapped colour recolours the preview at once and is kept in fontColor until save.
        colorPickerAdapter.setOnItemClickListener((position, colorCode) -> {
            binding.etContents.setTextColor(Color.parseColor(colorCode));
            fontColor = colorCode;
        });

        binding.rangeValue.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // The float value is truncated, so 18.7 becomes 18. The int is then used by
                // setTextSize, which reads it as sp.
                binding.etContents.setTextSize((int) leftValue);
                fontSize = (int) leftValue;
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        binding.tvSave.setOnClickListener(v -> {
            String content = binding.etContents.getText().toString();
            qrInfoBean.setCodeText(content);

            // An empty caption resets the bean's size and colour to the defaults. The style chosen
            // on screen is then dropped, and the bean holds no styling for text it doesn't have.
            if (TextUtils.isEmpty(content)) {
                qrInfoBean.setCodeTextSize(16);
                qrInfoBean.setCodeTextColor("#333333");
            } else {
                qrInfoBean.setCodeTextSize(fontSize);
                qrInfoBean.setCodeTextColor(fontColor);
            }

            // The intent only carries the bean back through setResult. QRResultActivity is named
            // as its class but is not started here.
            Intent intent = new Intent(this, QRResultActivity.class);
            intent.putExtra("intentResultQrBean", qrInfoBean);
            setResult(RESULT_OK, intent);
            finish();
        });

    }
}
