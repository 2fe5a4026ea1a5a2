/*
 * Lets the user mark up one image file with text stamps, freehand brush strokes and filters, then
 * save the result to the photo album. The path arrives in the launch intent, and initPhotoEditor
 * decodes it, sizes the editor view to fit and builds the PhotoEditor that the panel, undo, redo
 * and save handlers then call. Mosaic, shape and crop tools run in separate screens that are given
 * the current path; their result paths come back through onActivityResult, replace imgPath and
 * reload the displayed bitmap. showView switches among the text, brush and filter panels and turns
 * brush drawing on only for the brush panel. Saving goes through a trial-or-VIP check, a storage
 * permission request, then the editor's bitmap export.
 */
package com.cysator.shipin.activities.picwaterwork;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.cysator.shipin.adapter.watermark.FilterAdapter;
import com.cysator.shipin.adapter.watermark.TextColorAdapter;
import com.cysator.shipin.base.BaseActivity;
import com.cysator.shipin.databinding.ActivityWatermarkEditBinding;
import com.cysator.shipin.model.FilterBean;
import com.cysator.shipin.model.TextColorBean;
import com.cysator.shipin.utils.BitmapUtils;
import com.cysator.shipin.utils.NewVipUtil;
import com.cysator.shipin.widget.picwatermark.SpacingItemDecorationRight;
import com.luck.picture.lib.utils.DensityUtil;
import com.xuanmutech.jiexi.R;

import ja.burhanrashid52.photoeditor.OnSaveBitmap;
import ja.burhanrashid52.photoeditor.PhotoEditor;

import java.util.List;

public class WatermarkEditActivity extends BaseActivity<ActivityWatermarkEditBinding> {

    /**
     * Path of the image being edited; set from the launch intent and replaced by each mosaic,
     * shape or crop result, so the next tool opened starts from the latest file.
     */
    public String imgPath;

    /**
     * Settings for the next text stamp only; addTextWater bakes them into a bitmap, so changing
     * them later leaves stamps already placed unchanged.
     */
    public int textColor = Color.RED;
    public int textSize = 50;
    public int textAlpha = 255;
    /**
     * Brush alpha on a 0 to 255 scale, kept in step with the editor opacity by the brush
     * transparency slider.
     */
    public int paintAlpha = 255;

    public TextColorAdapter mBrushColorAdapter;
    public TextColorAdapter mTextColorAdapter;
    public FilterAdapter mFilterAdapter;

    /**
     * Launches the editor with the image path under the same extra key that initData reads.
     */
    public static void start(Activity act, String imgPath) {
        Intent intent = new Intent(act, WatermarkEditActivity.class);
        intent.putExtra("intentWatermarkPath", imgPath);
        act.startActivity(intent);
    }

    public PhotoEditor mPhotoEditor;

    /**
     * Reselects the text tab and panel whenever the screen returns to the foreground, including
     * after a mosaic, shape or crop screen closes, so brush drawing mode is switched off again.
     */
    @Override
    public void onResume() {
        super.onResume();
        binding.rbText.setChecked(true);

        showView(true, false, false);
    }

    @Override
    public void initData() {
        initStatusBar(R.color.toolbar_bg_color, false);

        imgPath = getIntent().getStringExtra("intentWatermarkPath");
    }

    @Override
    public void initView() {
        binding.ivBack.setOnClickListener(v -> finish());

        binding.ivRedo.setOnClickListener(v -> mPhotoEditor.redo());

        binding.ivUndo.setOnClickListener(v -> mPhotoEditor.undo());

        binding.rbText.setOnClickListener(v -> {
            showView(true, false, false);
        });

        binding.rbBrush.setOnClickListener(v -> {
            showView(false, true, false);
        });
        binding.rbFilter.setOnClickListener(v -> {
            showView(false, false, true);
        });

        // These three tools edit in their own screens and hand back a new file path through
        // onActivityResult.
        binding.rbMosaic.setOnClickListener(v ->
            MosaicActivity.start(this, imgPath));

        binding.rbShape.setOnClickListener(v ->
                ShapeActivity.start(this, imgPath));

        binding.rbCrop.setOnClickListener(v ->
                CropActivity.start(this, imgPath));


        binding.includeText.ivCompTextInput.setOnClickListener(v -> {
            String text = binding.includeText.etContent.getText().toString();
            if (TextUtils.isEmpty(text)) {
                ToastUtils.showShort("请输入文字");
            } else {
                addTextWater(text);
            }
            // The field is cleared whether or not a stamp was added.
            binding.includeText.etContent.setText(null);
        });


        binding.includeText.sbWaterTrans.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Maps slider progress inversely to alpha, read only when the drag ends: a
                // progress of 0 keeps 255, 40 gives 255 - 100 = 155, and 100 gives 5.
                textAlpha = 255 - (int) (seekBar.getProgress() * 2.5);


            }
        });

        binding.includeText.sbTextSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is used directly as the text size for the next stamp.
                textSize = seekBar.getProgress();
            }
        });

        binding.includeBrush.sbPaintTrans.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                paintAlpha = 255 - (int) (seekBar.getProgress() * 2.5);
                // Converts the 0 to 255 alpha to the editor's percentage with integer division:
                // progress 40 gives alpha 155, then 15500 / 255 = 60.
                mPhotoEditor.setOpacity(paintAlpha * 100 / 255);
            }
        });


        //保存图片
        binding.tvSave.setOnClickListener(v -> {

            // Blocks saving once a non-VIP user has used up the trial flag; a user who is not
            // logged in is stopped right there, otherwise the VIP dialog and a notice are shown.
            if(NewVipUtil.isNotVip(mActivity) && NewVipUtil.isUsePicWatermark()){
                if(NewVipUtil.isNotLogin(mActivity)){
                    return;
                }
                NewVipUtil.showVipDialog(mActivity);

                ToastUtils.showShort("已无试用次数，开通VIP无限使用");
                return;
            }

            saveFile();
        });


        initPhotoEditor();

        initAdapter();

        showView(true, false, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the three tool screens only count with RESULT_OK; the request code picks
        // which extra holds the new path, and the bitmap decoded from that path then replaces the
        // displayed source.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    imgPath = data.getStringExtra("intentMosaicResultPath");
                    break;

                case 102:
                    imgPath = data.getStringExtra("intentShapeResultPath");

                    break;
                case 103:
                    imgPath = data.getStringExtra("intentCutResultPath");
                    break;
            }
            Bitmap newBitmap = BitmapFactory.decodeFile(imgPath);
            binding.photoEditorView.getSource().setImageBitmap(newBitmap);
        }

        // Request codes 1 and 2 carry a document URI: the read and write grant flags returned with
        // the intent are persisted, and the URI string is stored under the getDataPermission key.
        if ((requestCode == 2 || requestCode == 1) && data != null) {
            Uri uri = data.getData();
            // 注：此处应该将uri持久化
            if (uri != null) {
                getContentResolver().takePersistableUriPermission(uri, data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
                // 操作完成后将Uri保存到SharedPreferences
                SPUtils.getInstance().put("getDataPermission", uri.toString());
            }
        }
    }

    public final void saveFile() {
        // Asks for the storage permission group; saving starts only if every permission was
        // granted, and a permanent denial opens the system permission settings for those
        // permissions.
        XXPermissions.with(this)
                .permission(Permission.Group.STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            toSave();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            XXPermissions.startPermissionActivity(WatermarkEditActivity.this, permissions);
                        }
                    }
                });
    }

    public final void toSave() {

        mPhotoEditor.saveAsBitmap(new OnSaveBitmap() {
            @Override
            public void onBitmapReady(Bitmap saveBitmap) {
                // For a non-VIP user the trial flag is set on the first export, before the album
                // write is attempted, so the next save press hits the gate in the save listener.
                if(NewVipUtil.isNotVip(mActivity)){
                    if(!NewVipUtil.isUsePicWatermark()){
                        NewVipUtil.setSpIsUsePicWatermark();
                    }
                }
                // A null result from save2Album means the PNG was not written; the screen stays
                // open so the user can try again.
                if (ImageUtils.save2Album(saveBitmap, Bitmap.CompressFormat.PNG) == null) {
                    ToastUtils.showShort("保存失败");
                    return;
                }
                ToastUtils.showShort("已保存到相册");
                finish();
            }

            public void onFailure(Exception e) {
                ToastUtils.showShort("保存失败");
            }
        });
    }

    public final void initPhotoEditor() {
        // An undecodable file ends the screen at once, leaving mPhotoEditor null.
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
        if (null == bitmap) {
            ToastUtils.showShort("不支持该图片编辑，请替换其他图片再试");
            finish();
            return;
        }


        int maxWidth = DensityUtil.getRealScreenWidth(this);
        int maxHeight = DensityUtil.dip2px(this, 450);

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int width;//当前要适配的宽度
        int height;//当前要适配的高度

        // Fits the view to the image's aspect: a tall image takes the fixed 450 dp height,
        // anything else, including a square, takes the full screen width. For a 2000×1000 image on
        // a 1080 px screen the view is 1080×540; for 1000×2000 at 3x density the height is about
        // 1350 px and the width 675.
        if (h > w) { //长图
            height = maxHeight;
            width = (int) ((1.0 * maxHeight / h) * w);
        } else {//宽图
            width = maxWidth;
            height = (int) ((1.0 * maxWidth / w) * h);
        }
        RelativeLayout.LayoutParams ps = new RelativeLayout.LayoutParams(width, height);
        ps.addRule(RelativeLayout.CENTER_IN_PARENT);
        binding.photoEditorView.setLayoutParams(ps);

        // Built only after the view has its final size; pinch scaling applies to added text.
        mPhotoEditor = new PhotoEditor.Builder(this, binding.photoEditorView)
                .setPinchTextScalable(true)
                .build();

        // Starts with no overlays, a red brush of size 10 and drawing off until the brush panel is
        // shown.
        mPhotoEditor.clearAllViews();

        mPhotoEditor.setBrushSize(10f);
        mPhotoEditor.setBrushColor(Color.RED);
        mPhotoEditor.setBrushDrawingMode(false);

        binding.photoEditorView.getSource().setImageBitmap(bitmap);
    }

    public final void initAdapter() {
        initBrush();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        binding.includeText.rvColor.addItemDecoration(new SpacingItemDecorationRight(DensityUtil.dip2px(this, 18)));
        binding.includeText.rvColor.setLayoutManager(layoutManager);


        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        binding.includeBrush.rvBrushColor.addItemDecoration(new SpacingItemDecorationRight(DensityUtil.dip2px(this, 18)));
        binding.includeBrush.rvBrushColor.setLayoutManager(manager);

        // Each brush-size radio button must carry a numeric tag; the checked button's tag becomes
        // the brush size.
        binding.includeBrush.rgBrush.setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton radioButton = findViewById(group.getCheckedRadioButtonId());

            mPhotoEditor.setBrushSize(Integer.parseInt(radioButton.getTag().toString()));
        });

        initFilter();

        // Filters are laid out five per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        binding.rvFilter.setLayoutManager(gridLayoutManager);
    }

    public final void initBrush() {

        mBrushColorAdapter = new TextColorAdapter(TextColorBean.getTextColorList());

        // Tapping a color applies it to the brush at once, records the tapped index as the
        // adapter's selection and redraws all rows to move the highlight.
        mBrushColorAdapter.setOnItemClickListener(positionIndex -> {
            TextColorBean bean = mBrushColorAdapter.getTextColorBeanList().get(positionIndex);
            mPhotoEditor.setBrushColor(bean.getColor());
            mBrushColorAdapter.positionIndex = positionIndex;
            mBrushColorAdapter.notifyDataSetChanged();
        });

        binding.includeBrush.rvBrushColor.setAdapter(mBrushColorAdapter);


        mTextColorAdapter = new TextColorAdapter(TextColorBean.getTextColorList());

        // Unlike the brush list, a tapped text color is only stored for the next stamp.
        mTextColorAdapter.setOnItemClickListener(positionIndex -> {
            TextColorBean bean = mTextColorAdapter.getTextColorBeanList().get(positionIndex);
            textColor = bean.getColor();
            mTextColorAdapter.positionIndex = positionIndex;
            mTextColorAdapter.notifyDataSetChanged();
        });

        binding.includeText.rvColor.setAdapter(mTextColorAdapter);


    }

    public final void initFilter() {
        mFilterAdapter = new FilterAdapter(FilterBean.getFilterBeanList());

        // Applies the tapped filter to the whole image through the editor and marks it as
        // selected.
        mFilterAdapter.setOnItemClickListener(positionIndex -> {
            FilterBean bean = mFilterAdapter.getFilterBeanList().get(positionIndex);
            mPhotoEditor.setFilterEffect(bean.getPhotoFilter());
            mFilterAdapter.positionIndex = positionIndex;
            mFilterAdapter.notifyDataSetChanged();

        });

        binding.rvFilter.setAdapter(mFilterAdapter);
    }


    public void addTextWater(String tempText) {
        // Hides the keyboard, renders the text with the current size, color and alpha into a
        // bitmap, and adds that bitmap to the editor as an image layer.
        KeyboardUtils.hideSoftInput(binding.includeText.etContent);

        Bitmap bitmap = BitmapUtils.textAsBitmap(this, textSize, textColor, null, tempText, textAlpha);
        String path = getFilesDir().getPath() + "/" + System.currentTimeMillis();
        mPhotoEditor.addImage(bitmap);


    }

    /**
     * Callers pass exactly one true flag; the null check covers calls when the editor was never
     * built.
     */
    public void showView(boolean isTextShow, boolean isBrushShow, boolean isFilterShow) {

        binding.rvFilter.setVisibility(isFilterShow ? View.VISIBLE : View.GONE);
        binding.includeText.llText.setVisibility(isTextShow ? View.VISIBLE : View.GONE);
        binding.includeBrush.llBrush.setVisibility(isBrushShow ? View.VISIBLE : View.GONE);
        if (null != mPhotoEditor) {
            mPhotoEditor.setBrushDrawingMode(isBrushShow);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_watermark_edit;
    }
}
