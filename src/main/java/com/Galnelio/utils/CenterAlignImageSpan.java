/*
 * Draws an inline drawable so its vertical centre sits on the midpoint of the font's ascent and
 * descent rather than on the baseline.
 */
package com.Galnelio.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenterAlignImageSpan extends ImageSpan {

	public CenterAlignImageSpan(Drawable b) {
		super(b);
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			float x, int top, int y, int bottom, Paint paint) {
		//image to draw
		Drawable b = getDrawable();  

		// font metrics of text to be replaced
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();

		// Average of baseline-relative ascent and descent, minus half the bounds bottom; y=100,
		// ascent=-30, descent=8, bottom=20 gives 89-10=79.
		int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2; 
		canvas.save();
		canvas.translate(x, transY);
		b.draw(canvas);
		canvas.restore();
	}
}
