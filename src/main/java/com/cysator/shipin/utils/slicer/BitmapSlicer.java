/*
 * Abstract grid slicer where subclasses supply the column and row counts. Callers set the bitmap
 * and the listener, then call slice. slice crops on a new thread and posts success or failure
 * through a handler on the main looper, so the listener runs on the main thread. The aspect and
 * output helpers let a cropper pick the largest region with the grid's ratio before slicing.
 */
package com.cysator.shipin.utils.slicer;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 把图片切成 横向张数 x 纵向张数 的小图（宫格图），在子线程切，结果回到主线程
 */
public abstract class BitmapSlicer {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected Bitmap srcBitmap;
    protected BitmapSliceListener sliceListener;

    public abstract int getHorizontalPicNumber();

    public abstract int getVerticalPicNumber();

    public BitmapSlicer setSrcBitmap(Bitmap srcBitmap) {
        this.srcBitmap = srcBitmap;
        return this;
    }

    public BitmapSlicer registerListener(BitmapSliceListener listener) {
        this.sliceListener = listener;
        return this;
    }

    public void slice() {
        // The bitmap and listener are captured when slice is called, so later setter calls don't
        // affect a slice already running.
        final Bitmap bitmap = srcBitmap;
        final BitmapSliceListener listener = sliceListener;
        new Thread(() -> {
            if (bitmap == null) {
                mainHandler.post(listener::onSliceFailed);
                return;
            }
            // Integer division drops the remainder. A 1000x700 bitmap cut into 3x3 gives 333x233
            // pieces, and the last 1 px column and 1 px row are left out.
            int pieceWidth = bitmap.getWidth() / getHorizontalPicNumber();
            int pieceHeight = bitmap.getHeight() / getVerticalPicNumber();
            List<Bitmap> desBitmaps = new ArrayList<>();
            // Pieces are added row by row, so the piece at row r and column c sits at index r ×
            // columns + c.
            for (int row = 0; row < getVerticalPicNumber(); row++) {
                for (int column = 0; column < getHorizontalPicNumber(); column++) {
                    desBitmaps.add(Bitmap.createBitmap(bitmap, column * pieceWidth, row * pieceHeight,
                            pieceWidth, pieceHeight));
                }
            }
            mainHandler.post(() -> listener.onSliceSuccess(bitmap, desBitmaps));
        }).start();
    }

    //裁剪比例：每张小图是正方形
    public int getAspectX() {
        return getHorizontalPicNumber();
    }

    public int getAspectY() {
        return getVerticalPicNumber();
    }

    //原图中按裁剪比例能取到的最大宽度
    public int calculateOutputX(int width, int height) {
        // Example: for 1000x700 with a 3:3 grid, this gives min(1000, 700 × 3 / 3) = 700, and
        // calculateOutputY gives min(700, 1000) = 700.
        return Math.min(width, height * getAspectX() / getAspectY());
    }

    //原图中按裁剪比例能取到的最大高度
    public int calculateOutputY(int width, int height) {
        return Math.min(height, width * getAspectY() / getAspectX());
    }

    public interface BitmapSliceListener {
        void onSliceSuccess(Bitmap srcBitmap, List<Bitmap> desBitmaps);

        void onSliceFailed();
    }
}
