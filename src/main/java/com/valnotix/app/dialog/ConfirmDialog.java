package com.valnotix.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 确认对话框：一条提示和“取消”“确定”两个按钮，点“确定”关闭对话框并回调 onOk。界面在代码中创建。
 */
public class ConfirmDialog extends Dialog {

	public interface OnOKListener {
		void onOk();
	}

	private TextView msgTxv;

	public ConfirmDialog(Context context, final OnOKListener listener) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
				context.getResources().getDisplayMetrics());

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad / 2);

		msgTxv = new TextView(context);
		msgTxv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		msgTxv.setGravity(Gravity.CENTER);
		msgTxv.setPadding(0, pad, 0, pad);
		root.addView(msgTxv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		Button cancel = new Button(context);
		cancel.setText("取消");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		Button ok = new Button(context);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (listener != null) {
					listener.onOk();
				}
			}
		});
		buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);

		setContentView(root);
	}

	public void setMsg(String msg) {
		msgTxv.setText(msg);
	}
}
