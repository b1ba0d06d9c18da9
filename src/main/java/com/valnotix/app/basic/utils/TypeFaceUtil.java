/*
 * Loads the condensed bold number font from app assets on first use and returns that same cached
 * Typeface afterwards.
 */
package com.valnotix.app.basic.utils;

import android.graphics.Typeface;

import com.valnotix.app.MyApplication;

public class TypeFaceUtil {
	private static Typeface dinFont;

	public static Typeface getNumTypeFace() {
		if (dinFont == null) {
			dinFont = Typeface.createFromAsset(MyApplication
					.getInstance().getAssets(),
					"fonts/din_condensed_bold.ttf");
		}
		return dinFont;
	}
}
