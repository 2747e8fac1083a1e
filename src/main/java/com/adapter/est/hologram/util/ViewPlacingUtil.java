/*
 * Scales layout sizes given in design pixels to the current screen. initScreenWidth and
 * initScreenHeight store the screen size in static fields shared by every caller and recompute
 * screenRatio. sizeRelatedToScreen converts design values, and placeView, placeViewMatchParent and
 * adjustMargin apply them to a view's layout params.
 */
package com.adapter.est.hologram.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.RelativeLayout;

import com.adapter.est.hologram.config.Constants;
import com.adapter.est.hologram.model.Dimension;
import com.adapter.est.hologram.model.Margin;

public class ViewPlacingUtil {
	public final static int DESIGN_WIDTH = 1242;

	/**
	 * The defaults of 1 keep the ratio defined before init. Either init method may run first.
	 */
	public static int width = 1;
	public static int height = 1;
	public static float screenRatio = 1;

	/**
	 * Example: on a 1080-wide screen, 100 design pixels become 100 * 1080 / 1242 = 86. When the
	 * ratio is at most SHORT_SCREEN_RATIO, height / PERFECT_SCREEN_RATIO replaces the width.
	 */
	public static int sizeRelatedToScreen(int size) {
		int screenWidth = width;
		if (screenRatio <= Constants.SHORT_SCREEN_RATIO) {
			screenWidth = (int) (height / Constants.PERFECT_SCREEN_RATIO);
		}
		int resultSize = size * screenWidth / DESIGN_WIDTH;
		return resultSize;
	}

	public static void initScreenWidth(int screenWidth) {
		width = screenWidth;
		if (height != 0) {
			screenRatio = ((float) height) / width;
		}
	}

	public static void initScreenHeight(int screenHeight) {
		height = screenHeight;
		if (width != 0) {
			screenRatio = ((float) height) / width;
		}
	}

	/**
	 * Converts a fraction of the design width into design pixels, so 0.5 gives 621.
	 */
	public static int designSize(float size) {
		return (int)(DESIGN_WIDTH * size);
	}

	public static void adjustMargin(ViewGroup.LayoutParams layoutParams, Margin margin) {
		// Only RelativeLayout and GridLayout params get margins. Any other type is left unchanged.
		if (layoutParams instanceof RelativeLayout.LayoutParams) {
			((RelativeLayout.LayoutParams) layoutParams).leftMargin = sizeRelatedToScreen(margin.getLeft());
			((RelativeLayout.LayoutParams) layoutParams).topMargin = sizeRelatedToScreen(margin.getTop());
			((RelativeLayout.LayoutParams) layoutParams).rightMargin = sizeRelatedToScreen(margin.getRight());
			((RelativeLayout.LayoutParams) layoutParams).bottomMargin = sizeRelatedToScreen(margin.getBottom());
		} else if (layoutParams instanceof GridLayout.LayoutParams) {
			((GridLayout.LayoutParams) layoutParams).leftMargin = sizeRelatedToScreen(margin.getLeft());
			((GridLayout.LayoutParams) layoutParams).topMargin = sizeRelatedToScreen(margin.getTop());
			((GridLayout.LayoutParams) layoutParams).rightMargin = sizeRelatedToScreen(margin.getRight());
			((GridLayout.LayoutParams) layoutParams).bottomMargin = sizeRelatedToScreen(margin.getBottom());
		}
	}

	/**
	 * cast throws if the params are not of nextClass. A negative width or height keeps the current
	 * value, such as MATCH_PARENT.
	 */
	public static <T extends ViewGroup.LayoutParams> void placeView(View view, Margin margin, Dimension dimension, Class<T> nextClass) {
		T layoutParams = nextClass.cast(view.getLayoutParams());
		if (dimension.getWidth() >= 0) {
			layoutParams.width = sizeRelatedToScreen(dimension.getWidth());
		}
		if (dimension.getHeight() >= 0) {
			layoutParams.height = sizeRelatedToScreen(dimension.getHeight());
		}
		adjustMargin(layoutParams, margin);
		view.setLayoutParams(layoutParams);
	}

	public static <T extends ViewGroup.LayoutParams> void placeViewMatchParent(View view, Margin margin, Class<T> nextClass) {
		T layoutParams = nextClass.cast(view.getLayoutParams());
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		adjustMargin(layoutParams, margin);
		view.setLayoutParams(layoutParams);
	}
}
