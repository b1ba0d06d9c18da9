// Small working replacement for xUtils 2's com.lidroid.xutils.BitmapUtils: hands image loading on to Picasso.
package com.lidroid.xutils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class BitmapUtils {
	private final Context context;

	public BitmapUtils(Context context) {
		this.context = context;
	}

	/** Loads uri (http(s), file or content) into container; an empty uri just clears it. */
	public void display(ImageView container, String uri) {
		Picasso.with(context).load(TextUtils.isEmpty(uri) ? null : uri).into(container);
	}
}
