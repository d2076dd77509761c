/*
 * Holds the five animation settings that the animated list and grid views pass to
 * ScaleInAnimationAdapter, and they are public fields that can be changed after construction.
 */
package com.Galnelio.framework.anim_listview;

public class At_AnimParameters {
	public int mAnimDelayMillis; // 动画间隔的时间
	public int mAnimDurationMillis; // 动画的周期
	public float mScaleFromX; // X轴x1
	public float mScaleFromY; // Y轴y1
	public float mTranslationY; // y轴的效果

	/**
	 * Arguments are given in the same order as the fields are declared.
	 */
	public At_AnimParameters(int animDelayMillis, int animDurationMillis, float scaleFromX, float scaleFromY, float translationY) {
		mAnimDelayMillis = animDelayMillis;
		mAnimDurationMillis = animDurationMillis;
		mScaleFromX = scaleFromX;
		mScaleFromY = scaleFromY;
		mTranslationY = translationY;
	}
}
