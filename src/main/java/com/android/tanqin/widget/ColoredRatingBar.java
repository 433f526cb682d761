/*
 * The constructors fix the style, star count, step and tint, so a layout needs no extra
 * attributes.
 */
package com.android.tanqin.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * 只用于显示的评分条：5 颗橙色小星，分数 0 到 5，精确到 0.1
 */
public class ColoredRatingBar extends RatingBar {

	public ColoredRatingBar(Context context) {
		this(context, null);
	}

	public ColoredRatingBar(Context context, AttributeSet attrs) {
		// ratingBarStyleSmall is passed as the default style attribute, which gives small stars;
		// values in attrs can still override it.
		super(context, attrs, android.R.attr.ratingBarStyleSmall);
		// In indicator mode the bar ignores touches.
		setIsIndicator(true);
		setNumStars(5);
		setStepSize(0.1f);
		setProgressTintList(ColorStateList.valueOf(Color.rgb(0xFF, 0x99, 0x00)));
		// The secondary tint uses the same orange, so partly filled stars match.
		setSecondaryProgressTintList(ColorStateList.valueOf(Color.rgb(0xFF, 0x99, 0x00)));
	}
}
