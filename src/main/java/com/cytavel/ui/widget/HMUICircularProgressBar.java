/*
 * Circular indeterminate progress bar that reads its look from XML attributes and turns them into
 * an HMUICircularProgressDrawable, which it installs as its indeterminate drawable. The one- and
 * two-argument constructors chain to the three-argument one, with R.attr.cpbStyle as the default
 * style. The progressiveStop methods reach the drawable only through a type check on the current
 * indeterminate drawable.
 */
package com.cytavel.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.cytavel.ui.R;

public class HMUICircularProgressBar extends ProgressBar {

	private static final String TAG = "HMUICircularProgressBar";

	public HMUICircularProgressBar(Context context) {
		this(context, null);
	}

	public HMUICircularProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.cpbStyle);
	}

	public HMUICircularProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// In the layout editor, attribute reading is skipped and a drawable built only from
		// builder defaults is installed.
		if (isInEditMode()) {
			setIndeterminateDrawable(new HMUICircularProgressDrawable.Builder(context).build());
			return;
		}

		Resources res = context.getResources();
		// Get style attributes
		TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.HMUICircularProgressBar, defStyle, 0);
		// Each attribute falls back to a resource default when absent. The two speed defaults are
		// string resources parsed with Float.parseFloat, which throws NumberFormatException if the
		// text is not a number.
		int color = a.getColor(R.styleable.HMUICircularProgressBar_cpb_color, res.getColor(R.color.hmui_config_color_white));
		float strokeWidth = a.getDimension(R.styleable.HMUICircularProgressBar_cpb_stroke_width, res.getDimension(R.dimen.hmui_size_4dp));
		float sweepSpeed = a.getFloat(R.styleable.HMUICircularProgressBar_cpb_sweep_speed, Float.parseFloat(res.getString(R.string.cpb_default_sweep_speed)));
		float rotationSpeed = a.getFloat(R.styleable.HMUICircularProgressBar_cpb_rotation_speed, Float.parseFloat(res.getString(R.string.cpb_default_rotation_speed)));
		// A result of 0 means no colors array was given, which is the case tested below.
		int colorsId = a.getResourceId(R.styleable.HMUICircularProgressBar_cpb_colors, 0);
		int minSweepAngle = a.getInteger(R.styleable.HMUICircularProgressBar_cpb_min_sweep_angle, res.getInteger(R.integer.cpb_default_min_sweep_angle));
		int maxSweepAngle = a.getInteger(R.styleable.HMUICircularProgressBar_cpb_max_sweep_angle, res.getInteger(R.integer.cpb_default_max_sweep_angle));
		// True selects ROUNDED caps. False, the default when the attribute is missing, selects
		// NORMAL.
		boolean style = a.getBoolean(R.styleable.HMUICircularProgressBar_cpb_cap_round, false);

		// Recycled only after every value has been read, since the TypedArray must not be used
		// after recycle.
		a.recycle();

		int[] colors = null;
		if (colorsId != 0) {
			colors = res.getIntArray(colorsId);
		}

		HMUICircularProgressDrawable.Builder builder = new HMUICircularProgressDrawable.Builder(context)
				.sweepSpeed(sweepSpeed).rotationSpeed(rotationSpeed)
				.strokeWidth(strokeWidth).minSweepAngle(minSweepAngle).maxSweepAngle(maxSweepAngle)
				.style(style? HMUICircularProgressDrawable.Style.ROUNDED : HMUICircularProgressDrawable.Style.NORMAL);
		// A non-empty colors array wins, and cpb_color is then ignored. A missing or empty array
		// falls back to the single color.
		if (colors != null && colors.length > 0) {
			builder.colors(colors);
		} else {
			builder.color(color);
		}

		// Initialize the indeterminate drawable
		setIndeterminateDrawable(builder.build());
	}

	/**
	 * Throws RuntimeException if the indeterminate drawable is null or has been replaced with
	 * another drawable type, so both progressiveStop overloads fail the same way in that case.
	 */
	private HMUICircularProgressDrawable checkIndeterminateDrawable() {
		Drawable ret = getIndeterminateDrawable();
		if (ret == null || !(ret instanceof HMUICircularProgressDrawable))
			throw new RuntimeException("The drawable is not a HMUICircularProgressDrawable");
		return (HMUICircularProgressDrawable)ret;
	}

	/**
	 * Stop the indeterminate progress animation.
	 */
	public void progressiveStop() {
		checkIndeterminateDrawable().progressiveStop();
	}

	/**
	 * Stop the indeterminate progress animation.
	 * @param listener A progressive listener.
	 */
	public void progressiveStop(HMUICircularProgressDrawable.OnEndListener listener) {
		// The listener is passed to the drawable unchanged.
		checkIndeterminateDrawable().progressiveStop(listener);
	}
}
