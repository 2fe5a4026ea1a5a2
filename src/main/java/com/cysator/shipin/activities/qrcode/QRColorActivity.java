/*
 * Edits two colours of a QR code: the overall background and the code's own background. The bean
 * arrives under "intentQrColorBean" and is drawn at once. Each of the two buttons opens a popup
 * colour grid. The popup's isCodeBg flag decides which bean field a tapped colour goes to. The
 * preview is then redrawn and the popup closes. Save returns the edited bean as RESULT_OK.
 */
package com.cysator.shipin.activities.qrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cysator.shipin.adapter.ColorPickerAdapter;
import com.cysator.shipin.base.BaseActivity;
import com.cysator.shipin.databinding.ActivityQrcolorBinding;
import com.cysator.shipin.model.QrColorBean;
import com.cysator.shipin.model.QrInfoBean;
import com.cysator.shipin.utils.QrCodeUtils;
import com.cysator.shipin.widget.CommonPopupWindow;
import com.xuanmutech.jiexi.R;

public class QRColorActivity extends BaseActivity<ActivityQrcolorBinding> {

    public QrInfoBean qrInfoBean;
    public Bitmap bitmap;

    /**
     * The popup currently or last shown. showColorPicker checks it to avoid opening a second one,
     * and ColorSelectPopup uses it to dismiss itself.
     */
    public CommonPopupWindow commonPopupWindow;

    @Override
    public int getLayoutId() {
        return R.layout.activity_qrcolor;
    }

    @Override
    public void initData() {
        initStatusBar(R.color.toolbar_bg_color, false);

        qrInfoBean = getIntent().getParcelableExtra("intentQrColorBean");
        createQrCode();
    }

    @Override
    public void initView() {
        binding.ivBack.setOnClickListener(v -> {
            finish();
        });

        binding.tvBgSelect.setOnClickListener(v -> {
            // false edits the overall background through setBgColor. The button below passes true
            // to edit the code background through setCodeBgColor.
            showColorPicker(false);
        });

        binding.tvCodeBgSelect.setOnClickListener(v -> {
            showColorPicker(true);
        });

        binding.tvSave.setOnClickListener(v -> {
            Intent intent = new Intent(this, QRResultActivity.class);
            intent.putExtra("intentResultQrBean", qrInfoBean);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    public final void createQrCode() {
        bitmap = QrCodeUtils.createCodeBitmap(this, qrInfoBean);
        binding.ivQrCode.setImageBitmap(bitmap);
    }

    public void showColorPicker(boolean isCodeBg) {
        // Returns early while a popup is showing, so repeated taps don't stack popups.
        if (commonPopupWindow != null && commonPopupWindow.isShowing()) {
            return;
        }

        // ColorSelectPopup is given as the view callback. The builder hands it the inflated popup
        // layout, where it fills in the colour grid.
        commonPopupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.popup_color_picker)
                .setBackGroundLevel(0.8f)
                .setViewOnclickListener(new ColorSelectPopup(isCodeBg))
                .setOutsideTouchable(true)
                .setAnimationStyle(R.style.PopInAnimal)
                .create();
        // Anchored to the decor view and centred, so the popup sits in the middle of the window.
        commonPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Binds the colour grid inside the popup. It keeps isCodeBg from construction, so each popup
     * remembers which colour it edits.
     */
    public class ColorSelectPopup implements CommonPopupWindow.ViewInterface {

        public boolean isCodeBg;
        public ColorSelectPopup(boolean isCodeBg) {
            this.isCodeBg = isCodeBg;
        }

        @Override
        public void getChildView(View view, int layoutResId) {
            // The grid is found in the popup's own inflated view, not in the activity binding.
            RecyclerView rvColor = view.findViewById(R.id.rv_color);

            ColorPickerAdapter colorPickerAdapter = new ColorPickerAdapter(QrColorBean.getColorList());
            GridLayoutManager gridLayoutManager = new GridLayoutManager(QRColorActivity.this, 5);
            rvColor.setLayoutManager(gridLayoutManager);
            rvColor.setAdapter(colorPickerAdapter);

            // After dismiss the field still refers to this popup, but isShowing is false, so the
            // next showColorPicker call builds a new one.
            colorPickerAdapter.setOnItemClickListener((position, colorCode) -> {
                if (isCodeBg) {
                    qrInfoBean.setCodeBgColor(colorCode);
                } else {
                    qrInfoBean.setBgColor(colorCode);
                }
                createQrCode();
                commonPopupWindow.dismiss();
            });
        }
    }
}
