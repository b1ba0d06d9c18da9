package com.valnotix.app.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * 日期选择对话框，打开时显示传入的日期，选定后回调 updateChangedDate（month 从 0 开始）。
 */
public class DateDialogFragment extends DialogFragment {

	public interface DateDialogFragmentListener {
		void updateChangedDate(int year, int month, int day);
	}

	private Context mContext;
	private DateDialogFragmentListener mListener;
	private Calendar mDate;

	public static DateDialogFragment newInstance(Context context,
			DateDialogFragmentListener listener, Calendar date) {
		DateDialogFragment fragment = new DateDialogFragment();
		fragment.mContext = context;
		fragment.mListener = listener;
		fragment.mDate = date;
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// 被系统重建时没有监听和日期，使用当前日期且不回调
		Calendar date = mDate != null ? mDate : Calendar.getInstance();
		return new DatePickerDialog(mContext != null ? mContext : getActivity(),
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
						if (mListener != null) {
							mListener.updateChangedDate(year, month, dayOfMonth);
						}
					}
				}, date.get(Calendar.YEAR), date.get(Calendar.MONTH),
				date.get(Calendar.DAY_OF_MONTH));
	}
}
