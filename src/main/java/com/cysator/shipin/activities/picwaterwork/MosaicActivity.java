/*
 * Lets the user paint a mosaic over the image file named in "intentMosaicPath" and returns the
 * edited copy. The picture view and the mosaic view get one centred box and the same decoded
 * bitmap. On confirm, the mosaic view's result bitmap is written as a PNG to the app's files
 * directory, and its path is returned under "intentMosaicResultPath" with RESULT_OK.
 */
package com.cysator.shipin.activities.picwaterwork;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.RelativeLayout;

import com.cysator.shipin.base.BaseActivity;
import com.cysator.shipin.databinding.ActivityMosaicBinding;
import com.cysator.shipin.utils.BitmapUtils;
import com.luck.picture.lib.utils.DensityUtil;
import com.xuanmutech.jiexi.R;

/*马赛克：手指划过的地方打上马赛克*/
public class MosaicActivity extends BaseActivity<ActivityMosaicBinding> {

    public Bitmap srcBitmap;

    public static void start(Activity act, String imgPath) {
        Intent intent = new Intent(act, MosaicActivity.class);
        intent.putExtra("intentMosaicPath", imgPath);
        // The result reaches the caller's onActivityResult with request code 101.
        act.startActivityForResult(intent, 101);
    }

    @Override
    public void initData() {
        initStatusBar(R.color.toolbar_bg_color, false);
    }

    @Override
    public void initView() {
        srcBitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("intentMosaicPath"));

        int width = DensityUtil.getRealScreenWidth(this);
        int height = DensityUtil.dip2px(this, 340);
        // This is the same fit as cropping: a portrait bitmap keeps the 340 dp height, and any
        // other bitmap keeps the screen width. For example, a 3000x2000 bitmap on a 1080 px screen
        // gets height 1080 / 3000 * 2000 = 720.
        if (srcBitmap.getHeight() > srcBitmap.getWidth()) {
            width = (int) (height * 1.0 / srcBitmap.getHeight() * srcBitmap.getWidth());
        } else {
            height = (int) (width * 1.0 / srcBitmap.getWidth() * srcBitmap.getHeight());
        }
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(width, height);
        imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        binding.ivPic.setLayoutParams(imageParams);
        // Matching size and centring keeps the mosaic layer exactly over the shown picture.
        RelativeLayout.LayoutParams mosaicParams = new RelativeLayout.LayoutParams(width, height);
        mosaicParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        binding.mosaicView.setLayoutParams(mosaicParams);

        binding.ivPic.setImageBitmap(srcBitmap);
        binding.mosaicView.setBitmap(srcBitmap);

        binding.ivBack.setOnClickListener(v -> finish());
        binding.btnComp.setOnClickListener(v -> {
            String path = getFilesDir().getPath() + "/" + System.currentTimeMillis() + ".png";
            BitmapUtils.saveBitmap(path, binding.mosaicView.getResultBitmap(), Bitmap.CompressFormat.PNG);
            Intent intent = new Intent();
            intent.putExtra("intentMosaicResultPath", path);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mosaic;
    }
}
