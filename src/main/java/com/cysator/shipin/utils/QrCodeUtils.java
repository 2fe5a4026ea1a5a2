/*
 * Renders QR codes with ZXing into 600-pixel square bitmaps and provides helpers for the code's
 * content and for screen capture. createCodeBitmap encodes the text into a module matrix and
 * paints the modules in two colours. It then composites an optional background picture and an
 * optional logo, both read from fixed temp file paths, and the presence of those files alone
 * decides which layers are drawn. getSpecifiedSizeBitmap scales a picture to the same square so it
 * can serve as that background.
 */
package com.cysator.shipin.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

import com.cysator.shipin.constant.FileConstant;
import com.cysator.shipin.model.QrInfoBean;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成
 */
public class QrCodeUtils {

    //二维码图片的边长
    public static final int QR_SIZE = 600;

    /**
     * 按内容和颜色生成二维码；有临时logo时画在中间，有临时背景图时画在码点后面
     */
    public static Bitmap createCodeBitmap(Context context, QrInfoBean qrInfoBean) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        //容错率最高，中间盖上logo也能识别
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // Leaves a quiet zone one module wide around the code.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix bitMatrix;
        try {
            bitMatrix = new QRCodeWriter().encode(qrInfoBean.getContents(), BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            // An encoding failure returns null, so callers have to check the result.
            return null;
        }

        boolean hasBg = new File(FileConstant.QR_BG_TEMP).exists();
        // Color.parseColor throws IllegalArgumentException for a string it can't parse.
        // getCodeBgColor supplies the colour of the dark modules.
        int codeColor = Color.parseColor(qrInfoBean.getCodeBgColor());
        // When a background picture exists, the light modules are transparent so the picture shows
        // through them.
        int bgColor = hasBg ? Color.TRANSPARENT : Color.parseColor(qrInfoBean.getBgColor());
        int[] pixels = new int[QR_SIZE * QR_SIZE];
        for (int y = 0; y < QR_SIZE; y++) {
            for (int x = 0; x < QR_SIZE; x++) {
                // Pixels are stored row-major at index y × 600 + x.
                pixels[y * QR_SIZE + x] = bitMatrix.get(x, y) ? codeColor : bgColor;
            }
        }
        Bitmap codeBitmap = Bitmap.createBitmap(pixels, QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888);

        Bitmap bitmap = Bitmap.createBitmap(QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (hasBg) {
            Bitmap bg = BitmapFactory.decodeFile(FileConstant.QR_BG_TEMP);
            // A null source rect draws the whole image stretched into the square, whatever its
            // aspect ratio.
            canvas.drawBitmap(bg, null, new Rect(0, 0, QR_SIZE, QR_SIZE), null);
        }
        // Drawn after the background, so the modules sit on top of it.
        canvas.drawBitmap(codeBitmap, 0, 0, null);
        if (new File(FileConstant.QR_LOGO_TEMP).exists()) {
            Bitmap logo = BitmapFactory.decodeFile(FileConstant.QR_LOGO_TEMP);
            // The logo takes a fifth of the side, 120 px. left = (600 − 120) / 2 = 240, so the
            // logo covers 240 to 360 on both axes.
            int logoSize = QR_SIZE / 5;
            int left = (QR_SIZE - logoSize) / 2;
            canvas.drawBitmap(logo, null, new Rect(left, left, left + logoSize, left + logoSize), null);
        }
        return bitmap;
    }

    /**
     * 背景图缩放到二维码的大小
     */
    public static Bitmap getSpecifiedSizeBitmap(Bitmap bitmap) {
        return Bitmap.createScaledBitmap(bitmap, QR_SIZE, QR_SIZE, true);
    }

    /**
     * 名片内容（vCard）
     */
    public static String generateVCard(String name, String phone, String email, String company, String post) {
        // Values are concatenated exactly as given, and a null argument appears as the text
        // "null".
        return "BEGIN:VCARD\n"
                + "VERSION:3.0\n"
                + "FN:" + name + "\n"
                + "TEL:" + phone + "\n"
                + "EMAIL:" + email + "\n"
                + "ORG:" + company + "\n"
                + "TITLE:" + post + "\n"
                + "END:VCARD";
    }

    /**
     * 把控件画成图片
     */
    public static Bitmap getViewBitmap(View view) {
        // The view must already be laid out. Bitmap.createBitmap throws when the width or height
        // is zero, so calling this before layout fails.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
