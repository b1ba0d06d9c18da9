package com.valnotix.app.hx.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 环信界面里用的圆形头像，即 com.valnotix.app.view.CircleImageView。
 */
public class CircleImageView extends com.valnotix.app.view.CircleImageView {

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
