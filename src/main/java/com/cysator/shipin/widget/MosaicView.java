/*
 * Paints a mosaic onto a bitmap along the user's finger trail. setBitmap builds a pixelated copy
 * of the whole image and installs it as a shader on a round stroke paint, so stroking the path
 * shows pixelated pixels under the stroke. The path is stored in bitmap coordinates: onDraw scales
 * the canvas down to the view, and getResultBitmap draws the same path onto a full-size copy of
 * the source.
 */
package com.cysator.shipin.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 马赛克图层：覆盖在图片上（与图片显示区域同大小），手指划过处打上马赛克；
 * getResultBitmap() 返回原图尺寸的结果图。
 */
public class MosaicView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float brushSize;
    private Bitmap srcBitmap;

    public MosaicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        brushSize = 24 * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    /** 设置要打码的原图，清除已画的痕迹 */
    public void setBitmap(Bitmap bitmap) {
        srcBitmap = bitmap;
        // The block size is a fiftieth of the longer side, at least 8 pixels. E.g. a 2000x1000
        // image gives block 40, shrinks to 50x25 and scales back up without filtering, so each
        // 40-pixel block turns into one flat cell.
        int block = Math.max(8, Math.max(bitmap.getWidth(), bitmap.getHeight()) / 50);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / block),
                Math.max(1, bitmap.getHeight() / block), false);
        Bitmap mosaic = Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), false);
        paint.setShader(new BitmapShader(mosaic, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Clears the strokes from any previous image, since they were in that image's coordinates.
        path.reset();
        invalidate();
    }

    /** 原图加上马赛克后的结果 */
    public Bitmap getResultBitmap() {
        Bitmap result = srcBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // Scales the brush so it covers the same share of the image as on screen; e.g. a 72 px
        // brush on a 1080-wide view over a 2160-wide bitmap becomes 144.
        paint.setStrokeWidth(brushSize * srcBitmap.getWidth() / getWidth());
        new Canvas(result).drawPath(path, paint);
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (srcBitmap == null) {
            return;
        }
        float scale = getWidth() / (float) srcBitmap.getWidth();
        // The canvas is scaled by scale below, so dividing here keeps the on-screen stroke at
        // brushSize.
        paint.setStrokeWidth(brushSize / scale);
        canvas.save();
        // Separate x and y factors stretch the bitmap-space path over the view even when their
        // aspect ratios differ.
        canvas.scale(scale, getHeight() / (float) srcBitmap.getHeight());
        canvas.drawPath(path, paint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (srcBitmap == null) {
            return false;
        }
        // Converts the touch into bitmap coordinates, the space the path is stored in.
        float x = event.getX() * srcBitmap.getWidth() / getWidth();
        float y = event.getY() * srcBitmap.getHeight() / getHeight();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            path.moveTo(x, y);
            // A zero-length segment to the same point is drawn by the round cap as a dot, so a tap
            // without movement still paints.
            path.lineTo(x, y);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            path.lineTo(x, y);
        }
        invalidate();
        return true;
    }
}
