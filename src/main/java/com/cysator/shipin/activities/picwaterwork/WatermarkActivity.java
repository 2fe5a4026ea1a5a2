/*
 * Entry screen of the image watermark flow: it gets one image from the user and forwards its file
 * path to WatermarkEditActivity. Tapping the select button opens the gallery picker when
 * write-storage permission is already granted. Otherwise reqPermission asks for the storage group,
 * shows a notice while the system prompt is up, and opens the picker only after every permission
 * is granted. onActivityResult also accepts an image returned under request code 0, checks that it
 * decodes, and forwards its path the same way.
 */
package com.cysator.shipin.activities.picwaterwork;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.kongzue.dialogx.dialogs.PopNotification;
import com.cysator.shipin.base.BaseActivity;
import com.cysator.shipin.databinding.ActivityWatermarkBinding;
import com.cysator.shipin.utils.ImageEngine;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.xuanmutech.jiexi.R;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class WatermarkActivity extends BaseActivity<ActivityWatermarkBinding> {

  /**
   * Folder on shared external storage. tempFile is only deleted here, in onActivityResult, before
   * moving on.
   */
  public static final String baseDir = Environment.getExternalStorageDirectory() + "/Pictures/";
  public static final File tempFile = new File(baseDir, "water_temps");
  public PopNotification popNotification;

  public static void start(Activity act) {
    act.startActivity(new Intent(act, WatermarkActivity.class));
  }

  @Override
  public void initData() {
    initStatusBar(R.color.toolbar_bg_color, false);
  }

  @Override
  public void initView() {
    binding.ivBack.setOnClickListener(view -> {finish();});

    binding.llSelectPic.setOnClickListener(view -> {
      // Only WRITE_EXTERNAL_STORAGE is checked, but reqPermission asks for the whole storage
      // group.
      if (!XXPermissions.isGranted(mActivity, Permission.WRITE_EXTERNAL_STORAGE)) {
        reqPermission();
      } else {
        selectPic();
      }
    });
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_watermark;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      if (requestCode == 0) {
        Uri uri = data.getData();
        // Decoding the stream proves the image is readable. The bitmap is recycled right away, and
        // any failure shows a toast and returns without moving on.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
          Bitmap bm = BitmapFactory.decodeStream(in);
          bm.recycle();
        } catch (Exception e) {
          e.printStackTrace();
          Toast.makeText(this, "无法读取图片", Toast.LENGTH_SHORT).show();
          return;
        }
        tempFile.delete();
        // Converts the content Uri to a file path; goToWm ignores an empty result.
        goToWm(UriUtils.uri2File(uri).getPath());
      }
    }
  }

  public final void selectPic() {
    // Gallery restricted to images, a single selection, and no camera tile.
    PictureSelector.create(this)
      .openGallery(SelectMimeType.ofImage())
      .setImageEngine(new ImageEngine())
      .setMaxSelectNum(1)
      .isDisplayCamera(false)
      .forResult(new OnResultCallbackListener<LocalMedia>() {
        @Override
        public void onResult(ArrayList<LocalMedia> result) {
          List<String> picList = new ArrayList<>();
          for (LocalMedia media : result) {
            picList.add(media.getRealPath());
          }
          // With a maximum of one selection, the first real path is the chosen image.
          goToWm(picList.get(0));
        }

        @Override
        public void onCancel() {

        }
      });
  }

  public final void goToWm(String path) {
    // Null or empty paths are dropped silently, so no edit screen opens.
    if (TextUtils.isEmpty(path)) {
      return;
    }
    WatermarkEditActivity.start(this,path);
  }

  /**
   * 申请存储权限
   */
  public final void reqPermission() {
    // The interceptor keeps the default request and adds a notice explaining why storage access is
    // needed, with spaces removed from the text.
    XXPermissions.with(this).permission(Permission.Group.STORAGE).interceptor(new IPermissionInterceptor() {
        @Override
        public void requestPermissions(Activity activity, OnPermissionCallback callback, List<String> allPermissions) {
          IPermissionInterceptor.super.requestPermissions(activity, callback, allPermissions);
          // noAutoDismiss keeps the notice up until onGranted or onDenied dismisses it.
          popNotification = PopNotification.show(getString(R.string.interceptor_read_permission_tip).replaceAll(" ", "")).noAutoDismiss();
        }
      })
      .request(new OnPermissionCallback() {
        @Override
        public void onGranted(List<String> permissions, boolean all) {
          // With a partial grant nothing opens; the notice is still dismissed.
          if (all) {
            selectPic();
          }
          if (popNotification != null) {
            popNotification.dismiss();
          }
        }
        @Override
        public void onDenied(List<String> permissions, boolean never) {
          // never means the permission was permanently denied, so the user is sent to the system
          // permission settings after a toast.
          if (never) {
            ToastUtils.showShort("请给予读写权限，否则功能将无法正常使用");
            XXPermissions.startPermissionActivity(mActivity, permissions);
          }
          if (popNotification != null) {
            popNotification.dismiss();
          }
        }
      });
  }
}
