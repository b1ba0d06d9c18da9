/*
 * A dialog that inflates hx_dialog_exit; its OK button calls OnCommentListener.onBtnExit and then
 * dismisses the dialog. The title and content views are looked up in onCreate, so the two text
 * setters work only after the dialog has been created, for example after show().
 */
package com.valnotix.app.hx.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valnotix.app.R;

public class DialgoExit extends Dialog {

	private OnCommentListener listener;
	private Context context;

	private TextView dialog_title;

	private TextView title;

	public interface OnCommentListener {
		public void onBtnExit();
	}

	public DialgoExit(Context context) {
		super(context);
		this.context = context;
	}

	public DialgoExit(Context context, OnCommentListener listener,
			int defStyle) {
		super(context, defStyle);
		this.context = context;
		this.listener = listener;
	}
	
	/**
	 * Uses the MyDialog_three style; the other constructors take a caller style or the default
	 * one.
	 */
	public DialgoExit(Context context, OnCommentListener listener) {
		super(context, R.style.MyDialog_three);
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hx_dialog_exit);
		
		title = (TextView) findViewById(R.id.title);
		
		dialog_title = (TextView)findViewById(R.id.dialog_title);
		
		Button mBtnCommentOK = (Button) findViewById(R.id.btn_ok);
		mBtnCommentOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The callback runs before dismiss, so it runs while the dialog is still showing.
				listener.onBtnExit();
				DialgoExit.this.dismiss();
			}
		});
	
	}
	
	/**
	 * title is null until onCreate has run.
	 */
	public void setTextContentValue(String mcontent){
		title.setText(mcontent);
	}
	
	public void setTextContentTitleValue(String mcontent){
		dialog_title.setText(mcontent);
	}

}
