/*
 * A Dialog subclass that builds its own content from inflated layouts: a single-choice list of
 * plate colours, or a titled message with one button. Both builders call setContentView on this
 * dialog but never show() it, so the caller shows it afterwards. showDialogView instead creates,
 * shows and returns a separate Dialog holding the given view. getWidthFromPercent caches the
 * display metrics from the first context it receives and sizes the message dialog from them.
 */
package com.valnotix.app.carcollection;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valnotix.app.R;

public class DialogUtil extends Dialog {

	private DisplayMetrics displayMetrics;
	
	public static void toast(Context context,String text,int length){
		Toast.makeText(context, text, length).show();
	}


	private Context context;

	/**
	 * Touches outside the dialog do not close it, so it closes only through dismiss or the back
	 * key.
	 */
	public DialogUtil(Context context) {
		super(context,R.style.Theme_Dialog);
		this.context = context;
		setCanceledOnTouchOutside(false);
	}

	/**
	 * The new Dialog is independent of this one, and the caller must dismiss it through the
	 * returned reference.
	 */
	public Dialog showDialogView(View view, int themeResId) {
		Dialog dialog = new Dialog(context, themeResId);
		dialog.setContentView(view);
		dialog.show();
		return dialog;
	}

	/**
	 * Each row is one entry of CollectionCarUtil.PLATE_COLOR_LIST, so the clicked position indexes
	 * straight back into that array.
	 */
	public void createColorSelect(final OnCarColorSelect onSelect) {
		View view  = LayoutInflater.from(context)
				.inflate(R.layout.dialog_select_color, null);
		ListView lv_select = (ListView) view.findViewById(R.id.lv_select);
		lv_select.setAdapter(new ArrayAdapter<String>(context, 
				android.R.layout.simple_list_item_single_choice,
				CollectionCarUtil.PLATE_COLOR_LIST));
		lv_select.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		lv_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// With a null listener a click only marks the row and the dialog stays open.
				if(onSelect != null) {
					onSelect.onSelect(CollectionCarUtil.PLATE_COLOR_LIST[position], position);
					dismiss();
				}
			}
		});
		setContentView(view);
	}
	
	/**
	 * The button dismisses the dialog before the listener runs, so the callback sees it already
	 * closed.
	 */
	public void createSignBtnDialog(String title,String message,final OnSignBtnListener onSignListener) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_sign_btn_layout, null);
		TextView dialog_title = (TextView) view.findViewById(R.id.dialog_title);
		// A null or empty title is replaced by a fixed default heading.
		if(FileUtils.isNullOrEmpty(title)) {
			title="温馨提示";
		}
		dialog_title.setText(title);
		TextView dialog_message = (TextView) view.findViewById(R.id.dialog_message);
		dialog_message.setText(message);
		
		Button sign_btn = (Button) view.findViewById(R.id.sign_btn);
		sign_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				DialogUtil.this.dismiss();
				if(onSignListener != null) {
					onSignListener.onClick();
				}
			}
		});
		// The minimum width is 80% of the screen width, so 1080 px wide gives 864 px.
		view.setMinimumWidth(getWidthFromPercent(context, 0.8f));
		setContentView(view);
	}
	

	/**
	 * Percent values at or below 1 scale the width, and anything above 1 returns the full width.
	 * For example, 720 px at 0.5 gives 360 px, and at 1.5 gives 720 px.
	 */
	public int getWidthFromPercent(Context context,float percent) {
		if(displayMetrics == null) {
			displayMetrics = context.getResources().getDisplayMetrics();
		}
		int scrrenWidth = displayMetrics.widthPixels;
		if(percent <= 1) {
			scrrenWidth = (int) (scrrenWidth * percent);
		}
		return scrrenWidth;
	}
	
	public interface OnCarColorSelect {
		void onSelect(String color,int position);
	}
	
	public interface OnSignBtnListener {
		void onClick();
	}

}
