/*
 * Lets the user place one shape overlay (a square, a circle or an arrow) in a chosen color over an
 * image passed in by path, then writes the merged picture to a PNG file and returns its path to
 * the caller. initView sizes the editor and both overlay views to the image's aspect ratio, then
 * wires the shape strip and the color strip. Both strips write into the shared shapeType and
 * shapeColor fields and call setShapeView, which decides which overlay is visible. Saving runs on
 * a worker thread and hands the file path back through the main-thread handler, which sets the
 * result and closes the screen.
 */
package com.cysator.shipin.activities.picwaterwork;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.cysator.shipin.adapter.watermark.ShapeAdapter;
import com.cysator.shipin.adapter.watermark.TextColorAdapter;
import com.cysator.shipin.base.BaseActivity;
import com.cysator.shipin.constant.Constant;
import com.cysator.shipin.databinding.ActivityShapeBinding;
import com.cysator.shipin.model.ShapeEditBean;
import com.cysator.shipin.model.TextColorBean;
import com.cysator.shipin.utils.BitmapUtils;
import com.cysator.shipin.widget.picwatermark.MyCustomPopupWindow;
import com.cysator.shipin.widget.picwatermark.SpacingItemDecorationRight;
import com.luck.picture.lib.utils.DensityUtil;
import com.xuanmutech.jiexi.R;

import ja.burhanrashid52.photoeditor.PhotoEditor;

import java.util.ArrayList;
import java.util.List;

public class ShapeActivity extends BaseActivity<ActivityShapeBinding>{
  public ShapeAdapter shapeAdapter;
  public MyCustomPopupWindow mPopupWindow;
  public List<ShapeEditBean> shapeEditList;
  public TextColorAdapter mShapeColorAdapter;
  public PhotoEditor mPhotoEditor;

  public String imgPath;

  /**
   * The current selection, shared by both strips' click handlers and by saveShapeBitmap; shapeType
   * keeps Java's default of zero until a shape item is tapped.
   */
  public int shapeType;
  public int shapeColor;

  /**
   * Decoded once in initPhotoEditor; it is both shown in the editor and used later, on the worker
   * thread, as the base of the merged output.
   */
  public Bitmap srcBitmap;


  /**
   * Opens for result with request code 102, passing the image path under "intentShapePath"; the
   * handler below returns the saved file path under "intentShapeResultPath".
   */
  public static void start(Activity act, String imgPath) {
    Intent intent = new Intent(act, ShapeActivity.class);
    intent.putExtra("intentShapePath", imgPath);
    act.startActivityForResult(intent, 102);
  }

  @Override
  public void initData() {
    initStatusBar(R.color.toolbar_bg_color, false);
  }

  @Override
  public void initView() {
    // Order matters: initPhotoEditor decodes srcBitmap first, and initRecyclerView sets the layout
    // managers before initAdapter attaches the adapters.
    initPhotoEditor();
    initRecyclerView();
    initAdapter();
    binding.ivBack.setOnClickListener(view -> {finish();});

    binding.btnComp.setOnClickListener(view -> {
      // Saving is allowed only once setShapeView has made one of the overlays visible; otherwise a
      // toast asks the user to add a shape first.
      if (binding.shapeView.getVisibility() == View.VISIBLE || binding.arrowView.getVisibility() == View.VISIBLE) {
        saveShapeBitmap();
      } else {
        ToastUtils.showShort("请添加形状，再制作图片");
      }
    });
  }

  public final void initPhotoEditor() {
    String sourceImagePath = getIntent().getStringExtra("intentShapePath");
    srcBitmap = BitmapFactory.decodeFile(sourceImagePath);

    int defaultWidth = DensityUtil.getRealScreenWidth(this);
    int defaultHeight = DensityUtil.dip2px(this, 340);
    int bitmapWidth = srcBitmap.getWidth();
    int bitmapHeight = srcBitmap.getHeight();
    // Fits the image into a box one screen wide and 340dp tall. For a 1000x2000 portrait bitmap
    // with 340dp = 1020px, the width becomes 1020/2000*1000 = 510. For a 2000x1000 bitmap on a
    // 1080px screen, the height becomes 540. A square image takes the else branch, so its height
    // equals the screen width.
    if (bitmapHeight > bitmapWidth) {
      defaultWidth = (int) (defaultHeight * 1.0 / bitmapHeight * bitmapWidth);
    } else {
      defaultHeight = (int) (defaultWidth * 1.0 / bitmapWidth * bitmapHeight);
    }
    // One params object is shared by the photo and both overlays, so all three stay the same size
    // and centered on top of each other.
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(defaultWidth, defaultHeight);
    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    binding.photoEditorView.setLayoutParams(layoutParams);
    binding.shapeView.setLayoutParams(layoutParams);
    binding.arrowView.setLayoutParams(layoutParams);

    // The overlays get the full-resolution pixel size as well as their smaller on-screen size.
    binding.shapeView.setBitmapWidth(bitmapWidth);
    binding.shapeView.setBitmapHeight(bitmapHeight);

    binding.arrowView.setBitmapWidth(bitmapWidth);
    binding.arrowView.setBitmapHeight(bitmapHeight);

    mPhotoEditor = new PhotoEditor.Builder(this, binding.photoEditorView)
      .setPinchTextScalable(true)
      .build();
    // The editor starts with no added views and with brush drawing off, so touches on the photo do
    // not paint.
    mPhotoEditor.clearAllViews();
    mPhotoEditor.setBrushDrawingMode(false);
    binding.photoEditorView.getSource().setImageBitmap(srcBitmap);
  }

  public final void initRecyclerView() {
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    binding.rvShape.addItemDecoration(new SpacingItemDecorationRight(DensityUtil.dip2px(this, 25)));
    binding.rvShape.setLayoutManager(linearLayoutManager);

    LinearLayoutManager colorLayoutManager = new LinearLayoutManager(this);
    colorLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    binding.rvShapeColor.addItemDecoration(new SpacingItemDecorationRight(DensityUtil.dip2px(this, 20)));
    binding.rvShapeColor.setLayoutManager(colorLayoutManager);

  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_shape;
  }

  public void initAdapter() {
    shapeEditList = new ArrayList<>();
    // List order is the order shown in the strip. Each item carries the Constant type that the
    // click handler copies into shapeType.
    shapeEditList.add(new ShapeEditBean(R.mipmap.shape_1, Constant.HOLLOW_SQUARE, false)); //空心正方形
    shapeEditList.add(new ShapeEditBean(R.mipmap.shape_2, Constant.HOLLOW_CIRCLE, false)); //空心圆
    shapeEditList.add(new ShapeEditBean(R.mipmap.shape_3, Constant.SOLID_SQUARE, false)); //实心正方形
    shapeEditList.add(new ShapeEditBean(R.mipmap.shape_4, Constant.SOLID_CIRCLE, false)); //实心圆
    shapeEditList.add(new ShapeEditBean(R.mipmap.shape_5, Constant.ARROW, false)); //箭头


    shapeAdapter = new ShapeAdapter(shapeEditList);
    shapeAdapter.setOnItemClickListener(position -> {
      shapeType = shapeEditList.get(position).getType();
      setShapeView(shapeType, shapeColor, true);
    });
    binding.rvShape.setAdapter(shapeAdapter);

    List<TextColorBean> shapeColorList = new ArrayList<>();
    // The starting color matches the second entry, the one built with true as its first argument.
    shapeColor = Color.parseColor("#2A48FF");
    shapeColorList.add(new TextColorBean(false, Color.parseColor("#FF0000"), true));
    shapeColorList.add(new TextColorBean(true, Color.parseColor("#2A48FF"), false));
    shapeColorList.add(new TextColorBean(false, Color.parseColor("#FFFFFF"), false));
    shapeColorList.add(new TextColorBean(false, Color.parseColor("#000000"), false));
    shapeColorList.add(new TextColorBean(false, Color.parseColor("#0CD76A"), false));
    shapeColorList.add(new TextColorBean(false, Color.parseColor("#FBED2E"), false));
    shapeColorList.add(new TextColorBean(false, Color.parseColor("#FB972E"), false));

    mShapeColorAdapter = new TextColorAdapter(shapeColorList);
    mShapeColorAdapter.setOnItemClickListener(positionIndex -> {
      TextColorBean textColorBean = mShapeColorAdapter.getTextColorBeanList().get(positionIndex);
      shapeColor = textColorBean.getColor();
      // Redraws with the current shapeType. The adapter then stores the tapped index and refreshes
      // every row so the highlight moves.
      setShapeView(shapeType, textColorBean.getColor(), true);
      mShapeColorAdapter.positionIndex = positionIndex;
      mShapeColorAdapter.notifyDataSetChanged();
    });
    binding.rvShapeColor.setAdapter(mShapeColorAdapter);
  }

  public void saveShapeBitmap() {
    showLoading();
    // Runs off the main thread. Views are only read here, and the UI work is left to the handler.
    new Thread(()->{
      Bitmap shapeBitmap;
      // Only the overlay that matches shapeType is rendered, which is the same one setShapeView
      // made visible.
      if (shapeType == Constant.ARROW) {
        shapeBitmap = binding.arrowView.saveBitmap();
      } else {
        shapeBitmap = binding.shapeView.saveBitmap();
      }

      Bitmap outBitmap = BitmapUtils.waterMask(srcBitmap, shapeBitmap);
      // The file goes in the app's private files directory and is named by the current time in
      // milliseconds, e.g. "<filesDir>/1700000000000.png".
      imgPath = getFilesDir().getPath() + "/" + System.currentTimeMillis() + ".png";
      BitmapUtils.saveBitmap(imgPath, outBitmap, Bitmap.CompressFormat.PNG);

      // what = 1 is the only code the handler acts on. The path travels in obj.
      Message message = new Message();
      message.what = 1;
      message.obj = imgPath;
      handler.sendMessage(message);
    }).start();
  }


  public void setShapeView(int shapeType, int color, boolean isInvalidate) {
    if (shapeType == Constant.ARROW) {
      binding.arrowView.setVisibility(View.VISIBLE);
      binding.shapeView.setVisibility(View.GONE);
    } else {
      binding.arrowView.setVisibility(View.GONE);
      binding.shapeView.setVisibility(View.VISIBLE);
    }
    // Both overlays get the type and color whether or not they are shown; visibility alone decides
    // which one saveShapeBitmap reads.
    binding.shapeView.setShapeView(shapeType, color);
    binding.arrowView.setShapeView(shapeType, color);
  }

  /**
   * Shows a centered "processing" popup with an animated image. It stays up until the handler
   * dismisses it.
   */
  public final void showLoading() {
    View contentView = MyCustomPopupWindow.inflateView(this, R.layout.popup_loading);
    ImageView loadIv = contentView.findViewById(R.id.iv_loading);
    Glide.with(this).load(R.mipmap.load).into(loadIv);
    TextView hintTv = contentView.findViewById(R.id.tv_hint);
    hintTv.setText("处理中");
    mPopupWindow = MyCustomPopupWindow.builder()
      .contentView(contentView)
      .customListener(view -> {})
      .activity(this)
      .gravity(Gravity.CENTER)
      .isWrapHeight(false)
      .isWrapWidth(false)
      .build();
    mPopupWindow.show(0.5f);
  }

  /**
   * Created during activity construction on the main thread, so handleMessage runs there and may
   * touch views and finish the activity.
   */
  @SuppressLint("HandlerLeak")
  public Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      if (msg.what == 1) {
        String path = (String) msg.obj;
        Intent intent = new Intent();
        intent.putExtra("intentShapeResultPath", path);
        setResult(RESULT_OK, intent);
        // The popup is dismissed before finish so it is not left attached to a closing window.
        mPopupWindow.dismiss();
        finish();
        LogUtils.i("test", "saveImage: 103");
      }
      super.handleMessage(msg);
    }
  };
}
