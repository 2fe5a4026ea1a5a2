/*
 * Draws one shape centred at centerX/centerY, which resets to the view's centre on every size
 * change and moves by the finger delta on each move event. The centre is kept inside the view.
 * drawShape sizes the shape to a sixth of the view's shorter side. onDraw uses it on screen, and
 * saveBitmap reuses it on a transparent bitmap of bitmapWidth x bitmapHeight scaled from the view,
 * so both setters need positive sizes before saving. The fields and hooks are protected so
 * subclasses can reuse them.
 */
package com.cysator.shipin.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 形状图层：覆盖在图片上（与图片显示区域同大小），画一个可拖动的方框或圆，
 * saveBitmap() 按原图尺寸输出只含该形状的透明图。
 * 类型取值与 Constant 一致：0 空心正方形，1 空心圆，2 实心正方形，3 实心圆（4 箭头由 ArrowView 画）。
 */
public class ShapeView extends View {
    private static final int HOLLOW_SQUARE = 0;
    private static final int HOLLOW_CIRCLE = 1;
    private static final int SOLID_SQUARE = 2;
    private static final int SOLID_CIRCLE = 3;

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int bitmapWidth;
    protected int bitmapHeight;
    protected int shapeType;
    protected float centerX;
    protected float centerY;
    protected float lastX;
    protected float lastY;

    public ShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setBitmapWidth(int bitmapWidth) {
        this.bitmapWidth = bitmapWidth;
    }

    public void setBitmapHeight(int bitmapHeight) {
        this.bitmapHeight = bitmapHeight;
    }

    /**
     * Sets both type and colour and redraws; the type values are the ones drawShape compares
     * against.
     */
    public void setShapeView(int shapeType, int color) {
        this.shapeType = shapeType;
        paint.setColor(color);
        invalidate();
    }

    /** 按原图尺寸画出当前形状（可在子线程调用） */
    public Bitmap saveBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Maps view coordinates to bitmap pixels; e.g. a 540x540 view over a 1080x1080 image
        // doubles the centre, the size and the stroke width, so the saved shape lands where it
        // appeared.
        canvas.scale(bitmapWidth / (float) getWidth(), bitmapHeight / (float) getHeight());
        drawShape(canvas);
        return bitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2f;
        centerY = h / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawShape(canvas);
    }

    protected void drawShape(Canvas canvas) {
        // Half the side or the radius; e.g. a 600x900 view gives 100, so a 200-pixel square or a
        // circle of radius 100.
        float half = Math.min(getWidth(), getHeight()) / 6f;
        boolean hollow = shapeType == HOLLOW_SQUARE || shapeType == HOLLOW_CIRCLE;
        paint.setStyle(hollow ? Paint.Style.STROKE : Paint.Style.FILL);
        // Any type other than the four constants draws nothing.
        if (shapeType == HOLLOW_SQUARE || shapeType == SOLID_SQUARE) {
            canvas.drawRect(centerX - half, centerY - half, centerX + half, centerY + half, paint);
        } else if (shapeType == HOLLOW_CIRCLE || shapeType == SOLID_CIRCLE) {
            canvas.drawCircle(centerX, centerY, half, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Only move events shift the shape; a touch-down just records the position, and returning
        // true keeps the whole gesture.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            onDrag(x - lastX, y - lastY);
            invalidate();
        }
        lastX = x;
        lastY = y;
        return true;
    }

    protected void onDrag(float dx, float dy) {
        // Only the centre is clamped, so up to half the shape can extend past the view's edges.
        centerX = clamp(centerX + dx, getWidth());
        centerY = clamp(centerY + dy, getHeight());
    }

    protected static float clamp(float value, float max) {
        return Math.max(0, Math.min(max, value));
    }
}
