/*
 * Lets the user pick a gallery image, crop it with UCrop to the aspect ratio of one of five
 * slicers, split the crop into tiles, show them in a grid and save them as JPEG files. Control
 * runs from selectType (storage permission) to the popup, which sets bitmapSlicer and
 * currentImageViewList before toSelectPic opens the picker with request code 0. onActivityResult
 * then starts UCrop into tempFile, and on UCrop.REQUEST_CROP it decodes that file and slices it.
 * bitmapSliceListener stores the tiles in lastDesBitmaps and calls initAdapter, which sets isSave
 * so that savePic may write them.
 */
package com.cysator.shipin.activities.crop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.cysator.shipin.adapter.CropImgAdapter;
import com.cysator.shipin.base.BaseActivity;
import com.cysator.shipin.databinding.ActivityImgCropBinding;
import com.cysator.shipin.utils.slicer.BitmapSlicer;
import com.cysator.shipin.utils.slicer.FourPicBitmapSlicer;
import com.cysator.shipin.utils.slicer.NinePicBitmapSlicer;
import com.cysator.shipin.utils.slicer.SixPicBitmapSlicer;
import com.cysator.shipin.utils.slicer.ThreePicBitmapSlicer;
import com.cysator.shipin.utils.slicer.TowPicBitmapSlicer;
import com.cysator.shipin.widget.CommonPopupWindow;
import com.xuanmutech.jiexi.R;
import com.yalantis.ucrop.UCrop;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ImgCropActivity extends BaseActivity<ActivityImgCropBinding> {

    public CommonPopupWindow commonPopupWindow;


    /**
     * tempFile is the fixed UCrop output path; it is deleted before each crop and again after its
     * bitmap has been decoded.
     */
    public static final String baseDir = Environment.getExternalStorageDirectory() + "/Pictures/";
    public static final File tempFile = new File(baseDir, "crop_temp");
    /**
     * Tiles from the latest successful slice, shared by the grid adapter and savePic; they are
     * recycled when a newer slice replaces them.
     */
    public List<Bitmap> lastDesBitmaps;
    public BitmapSlicer ninePicBitmapSlicer = new NinePicBitmapSlicer();
    public BitmapSlicer towPicBitmapSlicer = new TowPicBitmapSlicer();
    public BitmapSlicer threePicBitmapSlicer = new ThreePicBitmapSlicer();
    public BitmapSlicer fourPicBitmapSlicer = new FourPicBitmapSlicer();
    public BitmapSlicer sixPicBitmapSlicer = new SixPicBitmapSlicer();
    /**
     * The active slicer; it starts as the nine-tile one and is replaced by the popup choice, and
     * onActivityResult reads it both when starting the crop and when slicing the result.
     */
    public BitmapSlicer bitmapSlicer = ninePicBitmapSlicer;

    public List<ImageView> ninePicImageViews = new ArrayList<>();
    public List<ImageView> towPickImageViews = new ArrayList<>();
    public List<ImageView> threePickImageViews = new ArrayList<>();
    public List<ImageView> fourPickImageViews = new ArrayList<>();
    public List<ImageView> sixPickImageViews = new ArrayList<>();
    /**
     * Switched together with bitmapSlicer; the slice listener pairs its entries with tiles by
     * index, so it must not hold more views than the slicer yields tiles.
     */
    public List<ImageView> currentImageViewList = ninePicImageViews;
    /**
     * Gates savePic: set true once tiles are shown and false when the user clears them.
     */
    public boolean isSave = false;

    public BitmapSlicer.BitmapSliceListener bitmapSliceListener = new BitmapSlicer.BitmapSliceListener() {
        @Override
        public void onSliceSuccess(Bitmap srcBitmap, List<Bitmap> desBitmaps) {
            // The source is recycled and detached from the slicer once the tiles exist, so the
            // slicer does not keep a recycled bitmap.
            srcBitmap.recycle();
            bitmapSlicer.setSrcBitmap(null);
            for (ImageView imageView : ninePicImageViews) {
                imageView.setImageBitmap(null);
                imageView.setVisibility(View.GONE);
            }
            // The previous tiles are recycled before the new list takes their place; initAdapter
            // then builds a new adapter, so the old one is not drawn again.
            if (lastDesBitmaps != null) {
                for (Bitmap bitmap : lastDesBitmaps) {
                    bitmap.recycle();
                }
            }
            lastDesBitmaps = null;
            // View i gets tile i; with an empty view list this loop does nothing and only the grid
            // shows the tiles.
            for (int i = 0; i < currentImageViewList.size(); i++) {
                currentImageViewList.get(i).setImageBitmap(desBitmaps.get(i));
                currentImageViewList.get(i).setVisibility(View.VISIBLE);
            }

            lastDesBitmaps = desBitmaps;
            initAdapter();
        }

        @Override
        public void onSliceFailed() {

        }
    };

    public static void start(Activity act) {
        Intent intent = new Intent(act, ImgCropActivity.class);
        act.startActivity(intent);
    }

    @Override
    public void initData() {
        initStatusBar(R.color.main_color, false);

    }

    @RequiresApi(api = Build.VERSION_CODES.R)
    @Override
    public void initView() {
        binding.ivBack.setOnClickListener(v -> finish());
        binding.tvSelectPic.setOnClickListener(v -> selectType());
        binding.llPlaceholderPic.setOnClickListener(v -> selectType());
        binding.tvSavePic.setOnClickListener(v -> savePic());
        // Clearing only hides the grid and blocks saving; lastDesBitmaps stays in memory until the
        // next slice recycles it.
        binding.tvClean.setOnClickListener(v -> {
            isSave = false;
            binding.llPlaceholderPic.setVisibility(View.VISIBLE);
            binding.rvCropImg.setVisibility(View.GONE);
        });
    }

    /**
     * The popup opens only when every requested permission is granted; a permanent denial sends
     * the user to the permission settings page instead.
     */
    public final void selectType() {
        XXPermissions.with(this).permission(
                Permission.MANAGE_EXTERNAL_STORAGE
        ).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (!all) {
                    return;
                }
                showDialog();
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                if (never) {
                    XXPermissions.startPermissionActivity(ImgCropActivity.this, permissions);
                }
            }

        });
    }

    /**
     * Columns follow the tile count: 2 or 4 tiles use 2 columns (one row, or 2x2), any other count
     * uses 3, so 9 tiles form a 3x3 grid and 6 tiles form two rows of 3.
     */
    public final void initAdapter() {
        if (lastDesBitmaps == null) {
            return;
        }
        int spanCount = 3;
        if (lastDesBitmaps.size() == 2 || lastDesBitmaps.size() == 4) {
            spanCount = 2;
        }

        binding.llPlaceholderPic.setVisibility(View.GONE);
        binding.rvCropImg.setVisibility(View.VISIBLE);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
        binding.rvCropImg.setLayoutManager(gridLayoutManager);
        CropImgAdapter cropImgAdapter = new CropImgAdapter(lastDesBitmaps,spanCount);
        binding.rvCropImg.setAdapter(cropImgAdapter);

        isSave = true;


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 comes from toSelectPic; any result other than RESULT_OK is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                Uri originalUrl = data.getData();
                int width;
                int height;
                // The picked image is decoded only to read its width and height, which the slicer
                // turns into the maximum crop output size. A null decode fails on getHeight and is
                // reported by the same toast.
                try (InputStream in = getContentResolver().openInputStream(originalUrl)) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    height = bitmap.getHeight();
                    width = bitmap.getWidth();
                    bitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "无法读取图片", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The stale output is removed so that a leftover file from an earlier crop is not
                // read if UCrop writes nothing.
                tempFile.delete();
                Uri desUrl = Uri.fromFile(tempFile);
                // Aspect ratio and maximum size come from the slicer chosen in the popup, and the
                // same slicer later cuts the result.
                UCrop.of(originalUrl, desUrl)
                        .withAspectRatio(bitmapSlicer.getAspectX(), bitmapSlicer.getAspectY())
                        .withMaxResultSize(bitmapSlicer.calculateOutputX(width, height),
                                bitmapSlicer.calculateOutputY(width, height))
                        .start(this);
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // The cropped file is read, closed and deleted before slicing; the tiles arrive
                // through bitmapSliceListener, which is registered again on every crop.
                try {
                    InputStream inputStream = new FileInputStream(tempFile);
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                    tempFile.delete();
                    bitmapSlicer.setSrcBitmap(bitmap)
                            .registerListener(bitmapSliceListener)
                            .slice();
                }  catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "无法读取图片", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    public final void savePic() {
        // nothing has been sliced yet, or the slices were cleared
        if (lastDesBitmaps == null || !isSave) {
            return;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String timeStamp = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        // Each save makes a new folder named by the yyyyMMdd_HHmmss stamp, so repeated saves do
        // not overwrite each other.
        String path = Environment.getExternalStorageDirectory().getPath() + "/Pictures/cut/" + timeStamp;
        FileUtils.createOrExistsDir(path);
        final File rootFile = new File(path);
        Observable.fromArray( lastDesBitmaps.toArray(new Bitmap[0]))
                .map(bitmap -> {
                    // The position in lastDesBitmaps numbers the file from 1, so the third tile
                    // becomes "<stamp>_3.jpg".
                    int index = lastDesBitmaps.indexOf(bitmap);
                    File file = new File(rootFile, timeStamp + "_" + (index + 1) + ".jpg");
                    OutputStream outputStream = new FileOutputStream(file);
                    // Quality 100 is the highest JPEG setting.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.close();
                    return file;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> {
                    Uri uri = Uri.fromFile(file);
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtils.showShort("导出失败！");
                }, () -> {
                    ToastUtils.showShort("保存成功！");
                });
    }

    public void showDialog() {
        // A popup already on screen is kept instead of stacking a second one.
        if (commonPopupWindow != null && commonPopupWindow.isShowing()) return;
        commonPopupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.popup_select_type)
                .setBackGroundLevel(0.5f)
                .setViewOnclickListener(new SelectTypePopup())
                .setOutsideTouchable(true)
                .setAnimationStyle(R.style.PopInAnimal)
                .create();
        //弹窗位置设置
        commonPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * The popup is closed before the gallery opens; request code 0 is the one onActivityResult
     * checks for a picked image.
     */
    public final void toSelectPic(){
        if (commonPopupWindow != null){
            commonPopupWindow.dismiss();
        }
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 0);
    }

    /**
     * Each button sets bitmapSlicer and currentImageViewList as a pair before opening the picker,
     * so the crop ratio and the slicing always match the choice.
     */
    public class SelectTypePopup implements CommonPopupWindow.ViewInterface {

        @SuppressLint("SetTextI18n")
        @Override
        public void getChildView(View view, int layoutResId) {
            view.findViewById(R.id.tv_two).setOnClickListener(v -> {
                bitmapSlicer = towPicBitmapSlicer;
                currentImageViewList = towPickImageViews;
                toSelectPic();
            });
            view.findViewById(R.id.tv_three).setOnClickListener(v -> {
                bitmapSlicer = threePicBitmapSlicer;
                currentImageViewList = threePickImageViews;
                toSelectPic();
            });
            view.findViewById(R.id.tv_four).setOnClickListener(v -> {
                bitmapSlicer = fourPicBitmapSlicer;
                currentImageViewList = fourPickImageViews;
                toSelectPic();
            });
            view.findViewById(R.id.tv_six).setOnClickListener(v -> {
                bitmapSlicer = sixPicBitmapSlicer;
                currentImageViewList = sixPickImageViews;
                toSelectPic();
            });
            view.findViewById(R.id.tv_nine).setOnClickListener(v -> {
                bitmapSlicer = ninePicBitmapSlicer;
                currentImageViewList = ninePicImageViews;
                toSelectPic();
            });
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_img_crop;
    }
}
