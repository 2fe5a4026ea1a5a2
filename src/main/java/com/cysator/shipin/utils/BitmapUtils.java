/*
 * Draws text into a tightly sized bitmap, lays a watermark over a copy of an image, and writes
 * bitmaps to files. The first two return new ARGB_8888 bitmaps and leave their inputs unchanged.
 */
package com.cysator.shipin.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.TypedValue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * 文字转图片
     *
     * @param textSize 字号(sp)
     * @param typeface 字体，为空时使用默认字体
     * @param alpha    透明度 0-255
     */
    public static Bitmap textAsBitmap(Context context, int textSize, int color, Typeface typeface, String text, int alpha) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The size is given in sp, so it is scaled to pixels by the display metrics before
        // measuring.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                context.getResources().getDisplayMetrics()));
        paint.setColor(color);
        // Alpha is set after the colour because setColor also replaces the alpha channel.
        paint.setAlpha(alpha);
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Math.max keeps both sides at least 1, because createBitmap rejects zero sizes, as with
        // empty text.
        int width = Math.max(1, (int) Math.ceil(paint.measureText(text)));
        int height = Math.max(1, (int) Math.ceil(metrics.descent - metrics.ascent));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // ascent is negative, so drawing at y = -ascent puts the top of the tallest glyph at row
        // 0. With ascent -30 and descent 8, the bitmap is 38 high and the baseline sits at 30.
        new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
        return bitmap;
    }

    /**
     * 把水印图（与原图同尺寸）叠加到原图上
     */
    public static Bitmap waterMask(Bitmap src, Bitmap watermark) {
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        // A null source rect takes the whole watermark and scales it to the source size, so a
        // watermark of another size is stretched.
        new Canvas(result).drawBitmap(watermark, null, new Rect(0, 0, src.getWidth(), src.getHeight()), null);
        return result;
    }

    public static boolean saveBitmap(String path, Bitmap bitmap, Bitmap.CompressFormat format) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
