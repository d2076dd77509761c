package com.Galnelio.news_and_order.scan_code;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.Galnelio.utils.StringUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成
 */
public class QRCodeUtils {

    /**
     * Draws content as a width x height QR code in the two colours, with logo (may be null) in the
     * middle at logoPercent of the width. errorCorrection is L, M, Q or H; margin is in modules.
     * Returns null for empty content or a failed encoding.
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height, String charset, String errorCorrection,
                                            String margin, int colorBlack, int colorWhite, Bitmap logo, float logoPercent) {
        if (StringUtil.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, charset);
            hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
            hints.put(EncodeHintType.MARGIN, margin);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? colorBlack : colorWhite;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logo != null && logoPercent > 0) {
                int logoWidth = (int) (width * logoPercent);
                int logoHeight = logoWidth * logo.getHeight() / Math.max(1, logo.getWidth());
                int left = (width - logoWidth) / 2;
                int top = (height - logoHeight) / 2;
                new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + logoWidth, top + logoHeight), null);
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
