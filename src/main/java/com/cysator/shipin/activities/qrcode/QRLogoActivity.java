/*
 * Lets the user pick a centre logo for a QR code and watch the preview change. Each option either
 * deletes the file at FileConstant.QR_LOGO_TEMP or writes a PNG there, from a bundled logo or a
 * gallery pick. It then calls createQrCode, which rebuilds the preview from qrInfoBean through
 * QrCodeUtils.createCodeBitmap. No setter is called on the bean here. Save returns it unchanged as
 * RESULT_OK under "intentResultQrBean". The steps match the background screen except that images
 * are saved without resizing.
 */
package com.cysator.shipin.activities.qrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cysator.shipin.base.BaseActivity;
import com.cysator.shipin.constant.FileConstant;
import com.cysator.shipin.databinding.ActivityQrlogoBinding;
import com.cysator.shipin.model.QrInfoBean;
import com.cysator.shipin.utils.ImageEngine;
import com.cysator.shipin.utils.QrCodeUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.xuanmutech.jiexi.R;

import java.io.IOException;
import java.util.ArrayList;

public class QRLogoActivity extends BaseActivity<ActivityQrlogoBinding> {

    public QrInfoBean qrInfoBean;
    /**
     * Last preview bitmap. It also briefly holds the decoded gallery image until createQrCode
     * overwrites it.
     */
    public Bitmap bitmap;

    @Override
    public int getLayoutId() {
        return R.layout.activity_qrlogo;
    }

    @Override
    public void initData() {
        initStatusBar(R.color.toolbar_bg_color, false);

        qrInfoBean = getIntent().getParcelableExtra("intentQrLogoBean");
        // The preview is drawn during initData, so a code is on screen before any option is
        // chosen.
        createQrCode();
    }

    @Override
    public void initView() {
        binding.ivBack.setOnClickListener(v -> {
            finish();
        });
        binding.llSelNone.setOnClickListener(v -> {
            // "None" removes the temp logo file and then redraws. The order puts the redraw after
            // the deletion.
            FileUtils.delete(FileConstant.QR_LOGO_TEMP);
            createQrCode();
        });
        binding.llSelCustom.setOnClickListener(v -> {
            selectPic();
        });
        binding.llSelWechat.setOnClickListener(v -> {
            // Same steps for every bundled logo below. Decode the resource and save it as PNG over
            // the temp path at its decoded size; getSpecifiedSizeBitmap is not applied here,
            // unlike the background screen. Then redraw.
            Bitmap wechat = BitmapFactory.decodeResource(getResources(), R.mipmap.logo_wechat);
            ImageUtils.save(wechat, FileConstant.QR_LOGO_TEMP, Bitmap.CompressFormat.PNG);
            createQrCode();
        });
        binding.llSelAlipay.setOnClickListener(v -> {
            Bitmap alipay = BitmapFactory.decodeResource(getResources(), R.mipmap.logo_alipay);
            ImageUtils.save(alipay, FileConstant.QR_LOGO_TEMP, Bitmap.CompressFormat.PNG);
            createQrCode();
        });
        binding.llSelTaobao.setOnClickListener(v -> {
            Bitmap taobao = BitmapFactory.decodeResource(getResources(), R.mipmap.logo_taobao);
            ImageUtils.save(taobao, FileConstant.QR_LOGO_TEMP, Bitmap.CompressFormat.PNG);
            createQrCode();
        });
        binding.llSelQq.setOnClickListener(v -> {
            Bitmap qq = BitmapFactory.decodeResource(getResources(), R.mipmap.logo_qq);
            ImageUtils.save(qq, FileConstant.QR_LOGO_TEMP, Bitmap.CompressFormat.PNG);
            createQrCode();
        });
        binding.llSelSina.setOnClickListener(v -> {
            Bitmap weibo = BitmapFactory.decodeResource(getResources(), R.mipmap.logo_weibo);
            ImageUtils.save(weibo, FileConstant.QR_LOGO_TEMP, Bitmap.CompressFormat.PNG);
            createQrCode();
        });

        // The bean is unchanged in this screen, so the result carries what came in.
        binding.tvSave.setOnClickListener(v -> {
            Intent intent = new Intent(this, QRResultActivity.class);
            intent.putExtra("intentResultQrBean", qrInfoBean);
            setResult(RESULT_OK, intent);

            finish();
        });
    }



    /**
     * Stores the rebuilt bitmap and shows it. Called at startup and after each write or deletion
     * of the temp file.
     */
    public final void createQrCode() {
        bitmap = QrCodeUtils.createCodeBitmap(this, qrInfoBean);
        binding.ivQrCode.setImageBitmap(bitmap);
    }

    /**
     * Gallery picker limited to images with a single selection. The outcome arrives in the
     * callback below.
     */
    public final void selectPic() {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(new ImageEngine())
                .setMaxSelectNum(1)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Only the first entry is read; the one-item limit keeps the list to that.
                        // Its path string is parsed as a Uri for the content resolver.
                        Uri mImageUri = Uri.parse(result.get(0).getPath());       //获得图片的uri

                        try {
                            // getBitmap may throw IOException. The catch logs the error and shows
                            // a toast, leaving the temp file and the preview unchanged.
                            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), mImageUri);
                            // The picked image is written at full decoded size, with no resizing
                            // step before the save.
                            ImageUtils.save(bitmap, FileConstant.QR_LOGO_TEMP, Bitmap.CompressFormat.PNG);
                            createQrCode();

                        } catch (IOException e) {
                            e.printStackTrace();
                            ToastUtils.showShort("无法读取图片");
                        }
                    }

                    // Cancel does nothing, so the current logo stays.
                    @Override
                    public void onCancel() {

                    }
                });
    }

}
