package com.valnotix.app.basic.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：转圈加一行提示文字（为空时不显示文字）。界面在代码中创建。
 */
public class CustomDialog extends Dialog {

	private TextView mMessageTxv;

	public CustomDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
				context.getResources().getDisplayMetrics());
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.HORIZONTAL);
		root.setGravity(Gravity.CENTER_VERTICAL);
		root.setPadding(pad, pad, pad, pad);
		root.addView(new ProgressBar(context));
		mMessageTxv = new TextView(context);
		mMessageTxv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		mMessageTxv.setPadding(pad, 0, 0, 0);
		mMessageTxv.setVisibility(View.GONE);
		root.addView(mMessageTxv);
		setContentView(root);
	}

	public void setMessage(String message) {
		mMessageTxv.setText(message);
		mMessageTxv.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
	}

	/** 显示；cancelable 为 false 时返回键不能关闭 */
	public void show(boolean cancelable) {
		setCancelable(cancelable);
		show();
	}
}
