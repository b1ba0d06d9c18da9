// Plain stand-in for the Baidu map SDK class com.baidu.mapapi.map.BitmapDescriptor: a marker image (resource id or bitmap).
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
	/** 0 表示来自位图 */
	final int resourceId;
	final Bitmap bitmap;

	BitmapDescriptor(int resourceId, Bitmap bitmap) {
		this.resourceId = resourceId;
		this.bitmap = bitmap;
	}

	public void recycle() {
		if (bitmap != null) {
			bitmap.recycle();
		}
	}
}
