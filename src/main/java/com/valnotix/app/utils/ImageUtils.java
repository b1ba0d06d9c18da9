package com.valnotix.app.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * 图片加载
 */
public class ImageUtils {

    private ImageUtils() {
    }

    /**
     * 加载头像; 地址为空或加载失败时显示默认头像
     */
    public static void loadAvatar(Context context, ImageView imageView, String url, int defaultResId) {
        if (TextUtils.isEmpty(url)) {
            Picasso.with(context).cancelRequest(imageView);
            imageView.setImageResource(defaultResId);
            return;
        }
        Picasso.with(context).load(url).placeholder(defaultResId).error(defaultResId).into(imageView);
    }
}
