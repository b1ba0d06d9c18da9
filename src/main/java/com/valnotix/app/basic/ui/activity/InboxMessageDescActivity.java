package com.valnotix.app.basic.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.valnotix.app.R;

/**
 * 系统消息详情
 * 
 */
public class InboxMessageDescActivity extends Activity implements View.OnClickListener {
	private View back;
	private ImageView ivDisturb;
	private ImageView ivChatUp;
	private ImageView ivCleanLocal;

	private Context mContext;

	private void back() {
		finish();
	}
	
	@Override
	public void onBackPressed() {
		back();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.tfw_inbox_desc_back_iv:
			back();
			break;

		case R.id.tfw_inbox_desc_clean_local_iv:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("确定清空本地消息？");
			builder.setTitle("提示");
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Clearing is posted to the shared outerHandler, which runs it with the
					// application context. The dialog closes right away, and the clearing happens
					// when the message is handled.
					Message clean = Message.obtain(InboxMessageActivity.outerHandler, InboxMessageActivity.INBOX_CLEAN_LOCAL);
					clean.sendToTarget();
					dialog.dismiss();
				}
			});

			builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = InboxMessageDescActivity.this;
		setContentView(R.layout.tfw_xms_desc_layout);
		back = findViewById(R.id.tfw_inbox_desc_back_iv);
		ivDisturb = (ImageView) findViewById(R.id.tfw_inbox_desc_disturb_iv);
		ivChatUp = (ImageView) findViewById(R.id.tfw_inbox_desc_chatup_iv);
		ivCleanLocal = (ImageView) findViewById(R.id.tfw_inbox_desc_clean_local_iv);
		// All four views share this listener. Views with no case in onClick fall through to
		// default and do nothing.
		back.setOnClickListener(this);
		ivDisturb.setOnClickListener(this);
		ivChatUp.setOnClickListener(this);
		ivCleanLocal.setOnClickListener(this);
	}

}
