// Stand-in for com.xiaopo.flying.sticker (not served): a sticker showing the picture of an image file.
package com.xiaopo.flying.sticker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

public class DrawableSticker extends Sticker {
    private final String drawablePath;
    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    /**
     * The library's DrawableSticker takes a Drawable, not a file path.
     */
    public DrawableSticker(String path) {
        drawablePath = path;
        bitmap = BitmapFactory.decodeFile(path);
    }

    public String getDrawablePath() {
        return drawablePath;
    }

    @Override
    int getWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    @Override
    int getHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    @Override
    void draw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }
    }
}
