package com.watermark.androidwm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;

import com.watermark.androidwm.bean.WatermarkText;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AndroidWM's WatermarkBuilder: draws each watermark text, with its background and
 * shadow, onto a copy of the source image.
 */
public class WatermarkBuilder {
    private final Context mContext;
    private final Bitmap mSource;
    private final List<WatermarkText> mTexts = new ArrayList<>();

    private WatermarkBuilder(Context context, Bitmap source) {
        mContext = context;
        mSource = source;
    }

    public static WatermarkBuilder create(Context context, Bitmap source) {
        return new WatermarkBuilder(context, source);
    }

    public WatermarkBuilder loadWatermarkTexts(List<WatermarkText> texts) {
        mTexts.addAll(texts);
        return this;
    }

    public Watermark getWatermark() {
        Bitmap output = mSource.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(output);
        for (WatermarkText text : mTexts) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, (float) text.getTextSize(),
                    mContext.getResources().getDisplayMetrics()));
            paint.setColor(text.getTextColor());
            paint.setAlpha(text.getTextAlpha());
            if (text.getShadowBlur() > 0) {
                paint.setShadowLayer(text.getShadowBlur(), text.getShadowDx(), text.getShadowDy(), text.getShadowColor());
            }
            float left = (float) (text.getPositionX() * output.getWidth());
            float top = (float) (text.getPositionY() * output.getHeight());
            Paint.FontMetrics metrics = paint.getFontMetrics();
            if (text.getBackgroundColor() != Color.TRANSPARENT) {
                Paint background = new Paint();
                background.setColor(text.getBackgroundColor());
                canvas.drawRect(left, top, left + paint.measureText(text.getText()), top + metrics.descent - metrics.ascent, background);
            }
            canvas.drawText(text.getText(), left, top - metrics.ascent, paint);
        }
        return new Watermark(output);
    }
}
