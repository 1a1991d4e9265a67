/*
 * Builds a solid-filled rounded rectangle drawable with the same radius on every corner.
 */
package com.lorvirex.common.util;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

import java.util.Arrays;

/**
 * Drawable工具
 */
public final class DrawableUtils {

	/** 给定圆角半径和颜色的圆角矩形 */
	public static ShapeDrawable createShapeDrawable(float radius, int color) {
		// RoundRectShape takes eight values, an x and a y radius for each corner, so radius 12
		// gives four 12-by-12 corners; the null insets mean no inner hole.
		float[] radii = new float[8];
		Arrays.fill(radii, radius);
		ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(radii, null, null));
		drawable.getPaint().setColor(color);
		return drawable;
	}
}
