/*
 * Inflates the indicator_iv layout as a standalone ImageView with no parent, so callers attach it
 * and supply layout parameters.
 */
package com.valnotix.app.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.valnotix.app.R;

/**
 * 指示器图片
 * 
 */

public class IndicatorIvUtils {
    public static ImageView getImageview(Context mContext) {
        ImageView imageView = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.indicator_iv, null, false);
        return imageView;
    }
}
