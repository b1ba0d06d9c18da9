/*
 * Shows a reply dialog with a free-text field, a preset-reply picker and send and cancel buttons,
 * and reports the result through OnSendListener. onCreate binds the views, shows the first preset
 * in the picker label, and restyles the send button whenever the field switches between blank and
 * non-blank. Tapping the label or its arrow opens a drop-down PopupWindow that is built once from
 * getMlist, and picking an entry copies it into both the label and the field. send passes the
 * trimmed text to onSend and dismisses, while cancel dismisses and then calls onCancel.
 */
package com.valnotix.app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valnotix.app.R;
import com.valnotix.app.adapter.TaskClassflyAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog for sending a reply to a task, with a list of preset replies.
 */

public class TaskReplyDialog extends Dialog {

	/**
	 * Receives onSend and onCancel; only the two constructors that take a listener set it.
	 */
	private OnSendListener listener;
	private TextView selectTv;
	private ImageView selectIv;
	private Button sendBtn, cancelBtn;
	private EditText inputEdt;

	/**
	 * The popup content, its list and the window are created on the first popAwindow2 call and
	 * reused afterwards.
	 */
	private View popupView;
	PopupWindow window2;
	private ListView classflyLv;
	/**
	 * Public so a caller can supply its own presets before the dialog is created; getMlist refills
	 * it with the built-in presets whenever it is null or empty.
	 */
	public List<String> mList = null;

	private Context context;

	public TaskReplyDialog(Context context) {
		super(context);
		this.context = context;
	}

	public TaskReplyDialog(Context context, OnSendListener listener, int theme) {
		super(context, theme);
		this.context = context;
		this.listener = listener;

	}

	public TaskReplyDialog(Context context, OnSendListener listener) {
		super(context, R.style.MyDialog_three);
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.task_dialog_layout);
		selectTv = (TextView) findViewById(R.id.tv_select);
		selectIv = (ImageView) findViewById(R.id.iv_select);
		sendBtn = (Button) findViewById(R.id.btn_send);
		cancelBtn = (Button) findViewById(R.id.btn_cancel);
		inputEdt = (EditText) findViewById(R.id.edt_input);
		inputEdt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Blank or whitespace-only text gives black text on light gray, and any other text
				// gives white on the blue selector, matching the only case in which send acts.
				if (!"".equals(s.toString().trim())) {
					sendBtn.setTextColor(0xffffffff);
					sendBtn.setBackgroundResource(R.drawable.btn_blue_selerctor_1);
				} else {
					sendBtn.setTextColor(context.getResources().getColor(R.color.black));
					sendBtn.setBackgroundColor(context.getResources().getColor(R.color.gray_light));

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		selectIv.setOnClickListener(new MyOnClickListener());
		sendBtn.setOnClickListener(new MyOnClickListener());
		cancelBtn.setOnClickListener(new MyOnClickListener());
		selectTv.setOnClickListener(new MyOnClickListener());
		// getMlist never returns an empty list, so index 0 exists here.
		selectTv.setText(getMlist().get(0));

	}

	public void setHintMsg(String msg) {
		this.inputEdt.setHint(msg);
	}

	public void selctItem() {
		popAwindow2(selectTv);
	}

	/**
	 * Whitespace-only input does nothing and leaves the dialog open.
	 */
	public void send() {
		String msg = (this.inputEdt.getText().toString()).trim();
		if (!"".equals(msg)) {
			this.listener.onSend(msg);
			dismiss();
		}
	}

	/**
	 * Dialog also routes a back-key press through cancel when it is cancelable, so that path
	 * reaches onCancel as well; dismiss runs before the listener is called.
	 */
	@Override
	public void cancel() {
		dismiss();
		this.listener.onCancel();
	}

	/**
	 * The list width is copied from parent only when the window is first built, and the item
	 * listener is attached again on every call.
	 */
	public void popAwindow2(View parent) {
		if (window2 == null) {
			LayoutInflater lk = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			popupView = lk.inflate(R.layout.mk_search_member_popwindow, null);
			classflyLv = (ListView) popupView.findViewById(R.id.lv_content);
			LinearLayout.LayoutParams params = (LayoutParams) classflyLv
					.getLayoutParams();
			params.width = parent.getWidth();
			classflyLv.setLayoutParams(params);
			classflyLv.setAdapter(new TaskClassflyAdapter(context,
					getMlist()));

			window2 = new PopupWindow(popupView);
			window2.setWidth(LayoutParams.WRAP_CONTENT);
			window2.setHeight(LayoutParams.WRAP_CONTENT);
		}
		classflyLv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Setting the field fires the TextWatcher, so choosing a preset also switches the
				// send button to its active style.
				selectTv.setText(getMlist().get(position));
				inputEdt.setText(getMlist().get(position));
				window2.dismiss();
			}
		});
		window2.setFocusable(true);
		window2.update();
		window2.showAsDropDown(parent);
		window2.setOutsideTouchable(true);
		popupView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touch y is relative to popupView. A release above the top of the ll_popwindow
				// block or below the popup's height dismisses: with the top at 40 and a height of
				// 300, y 20 or 320 dismisses while y 100 does not. Returning true consumes every
				// touch on popupView.
				int templeftY = popupView.findViewById(R.id.ll_popwindow)
						.getTop();
				int y = (int) event.getY();
				// dismiss when a touch is released outside the popup content
				if (event.getAction() == MotionEvent.ACTION_UP
						&& ((y < templeftY) || y > popupView.getHeight())) {
					window2.dismiss();
				}

				return true;
			}
		});
	}

	/**
	 * @return the mList
	 */
	public List<String> getMlist() {
		// An existing non-empty list is returned as it is; otherwise the four built-in presets
		// replace it.
		if (mList != null && mList.size() > 0) {
		} else {
			mList = new ArrayList<String>();
			mList.add("已到达");
			mList.add("收到");
			mList.add("马上前往");
			mList.add("有其他任务，无法前往");
		}
		return mList;
	}

	/**
	 * Routes clicks by view id; the label and the arrow image both open the preset popup.
	 */
	public class MyOnClickListener implements android.view.View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_send:
				send();
				break;
			case R.id.btn_cancel:
				cancel();
				break;
			case R.id.tv_select:
				selctItem();
				break;
			case R.id.iv_select:
				selctItem();
				break;
			}
		}
	}

	public interface OnSendListener {
		void onSend(String msg);

		void onCancel();
	}
}
