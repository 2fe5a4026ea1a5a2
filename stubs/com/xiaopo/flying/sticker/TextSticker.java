// Stand-in for com.xiaopo.flying.sticker (not served): a sticker showing one line of text.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Paint;

public class TextSticker extends Sticker {
    /**
     * A fixed pixel size, whereas the library's TextSticker resizes its text to fit the sticker's
     * bounds.
     */
    private static final float TEXT_SIZE = 48f;

    private final String text;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextSticker(String text, int textColor) {
        this.text = text;
        paint.setColor(textColor);
        paint.setTextSize(TEXT_SIZE);
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return paint.getColor();
    }

    @Override
    int getWidth() {
        return (int) Math.ceil(paint.measureText(text));
    }

    @Override
    int getHeight() {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return (int) Math.ceil(metrics.descent - metrics.ascent);
    }

    @Override
    void draw(Canvas canvas) {
        canvas.drawText(text, 0, -paint.getFontMetrics().ascent, paint);
    }
}
