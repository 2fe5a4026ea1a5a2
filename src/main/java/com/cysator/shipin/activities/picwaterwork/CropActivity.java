/*
 * Lets the user crop the image file named in the "intentCutPath" extra and hands the cropped copy
 * back to the caller. initView decodes the file and sizes the image view and the crop overlay to
 * the same centred box. The confirm button cuts the overlay's rectangle out of the bitmap, writes
 * it as a PNG to the app's files directory and finishes with RESULT_OK and the path under
 * "intentCutResultPath".
 */
package com.cysator.shipin.activities.picwaterwork;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.widget.RelativeLayout;

import com.cysator.shipin.base.BaseActivity;
import com.cysator.shipin.databinding.ActivityCropBinding;
import com.cysator.shipin.utils.BitmapUtils;
import com.luck.picture.lib.utils.DensityUtil;
import com.xuanmutech.jiexi.R;

/*裁剪：按裁剪框截取图片*/
public class CropActivity extends BaseActivity<ActivityCropBinding> {

    public Bitmap srcBitmap;

    public static void start(Activity act, String imgPath) {
        Intent intent = new Intent(act, CropActivity.class);
        intent.putExtra("intentCutPath", imgPath);
        // The caller gets the result in onActivityResult under request code 103.
        act.startActivityForResult(intent, 103);
    }

    @Override
    public void initData() {
        initStatusBar(R.color.toolbar_bg_color, false);
    }

    @Override
    public void initView() {
        srcBitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("intentCutPath"));

        // Fits the image into a box of screen width by 340 dp: a portrait bitmap keeps the 340 dp
        // height and gets a scaled width, while any other bitmap keeps the screen width and gets a
        // scaled height. With 340 dp = 1020 px, a 1000x2000 bitmap gives 1020 / 2000 * 1000 = 510.
        // The 1.0 factor forces floating division, since integer 1020 / 2000 would be 0.
        int width = DensityUtil.getRealScreenWidth(this);
        int height = DensityUtil.dip2px(this, 340);
        if (srcBitmap.getHeight() > srcBitmap.getWidth()) {
            width = (int) (height * 1.0 / srcBitmap.getHeight() * srcBitmap.getWidth());
        } else {
            height = (int) (width * 1.0 / srcBitmap.getWidth() * srcBitmap.getHeight());
        }
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(width, height);
        imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        binding.imageView.setLayoutParams(imageParams);
        // The overlay gets the same size and centring as the image, so its area lines up with the
        // shown picture.
        RelativeLayout.LayoutParams cutParams = new RelativeLayout.LayoutParams(width, height);
        cutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        binding.viewCut.setLayoutParams(cutParams);

        binding.imageView.setImageBitmap(srcBitmap);

        binding.ivBack.setOnClickListener(v -> finish());
        binding.btnComp.setOnClickListener(v -> {
            // createBitmap throws if the rectangle leaves srcBitmap's bounds, so it must be in
            // source pixels.
            Rect rect = binding.viewCut.getCropRect(srcBitmap.getWidth(), srcBitmap.getHeight());
            Bitmap cutBitmap = Bitmap.createBitmap(srcBitmap, rect.left, rect.top, rect.width(), rect.height());
            // The name is the current millisecond, so two saves in the same millisecond would
            // share one file.
            String path = getFilesDir().getPath() + "/" + System.currentTimeMillis() + ".png";
            BitmapUtils.saveBitmap(path, cutBitmap, Bitmap.CompressFormat.PNG);
            Intent intent = new Intent();
            intent.putExtra("intentCutResultPath", path);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_crop;
    }
}
