/*
 * Shows the current user's recent check-in times from the attendance endpoint and sets the
 * visibility of a check-in box passed in by the caller. Creating the view inflates the layout and
 * starts the request. The async callback fills a list with formatted times and stores the first
 * record's time in milliseconds. It shows the box only when both duty checks pass; otherwise it
 * hides it.
 */
package com.valnotix.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valnotix.app.R;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.net.AsyncHttpResponseCallback;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.net.response.GetAttendtionRespBean;
import com.valnotix.app.net.response.GetAttendtionRespBean.CheckInUser;
import com.valnotix.app.sys.SPManager;
import com.valnotix.app.utils.CheckInUtils;
import com.valnotix.app.utils.TimeUtils;

import java.util.List;

public class ClockInFragment extends Fragment {
	private View mView;
	/**
	 * Set only by the one-argument constructor, so it is null when the no-argument constructor is
	 * used.
	 */
	private LinearLayout checkBox;

	public ClockInFragment() {
	}

	public ClockInFragment(LinearLayout checkBox) {
		this.checkBox = checkBox;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.clockrecord_fragment, container,
				false);
		freshRecentlyRecords();
		return mView;
	}

	/**
	 * Needs mView, so it must run after onCreateView has inflated the layout.
	 */
	public void freshRecentlyRecords() {

		final ListView checkInListView = (ListView) mView
				.findViewById(R.id.listView_checkin);
		TextView emptyView = (TextView) mView.findViewById(R.id.empty_view);
		checkInListView.setEmptyView(emptyView);

		// A new adapter on each call means a refresh replaces the old rows instead of adding to
		// them.
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				getActivity(), R.layout.checkin_record_item,
				R.id.checkin_txv);

		int uid = SPManager.Profile.getUid();
		AsyncHttpResponseCallback<GetAttendtionRespBean> callback = new AsyncHttpResponseCallback<GetAttendtionRespBean>(
				GetAttendtionRespBean.class) {

			@Override
			public void onSuccess(GetAttendtionRespBean response) {
				List<CheckInUser> checkInUsers = response.getData();
				try {
					if (checkInUsers == null) {
						return;
					}
					for (CheckInUser user : checkInUsers) {
						Long checkTime = user.getCheckTime();
						if (checkTime != null) {
							String checkTimeStr = TimeUtils
									.convertSecondsToString(checkTime);
							adapter.add(checkTimeStr);
						}

					}
					// The adapter is attached after all rows are added. An empty result shows
					// emptyView.
					checkInListView.setAdapter(adapter);
					if (checkInUsers.size() > 0) {
						CheckInUser checkInUser = checkInUsers.get(0);
						// Converts seconds to milliseconds, e.g. 1500 becomes 1500000. A null time
						// here throws on unboxing, and the catch then falls through to hide the
						// box.
						long checkInTimeMills = checkInUser.getCheckTime()*1000;
						SPManager.Checkin.setCheckInTime(checkInTimeMills);
						// 在同一天，并且在签到时于，签到表变为可见
						if (CheckInUtils.isCheckInOnDuty(checkInTimeMills)) {
							// 当前时间在签到时间区域
							if (CheckInUtils.isOnDutyTime()) {
								checkBox.setVisibility(View.VISIBLE);
								// Returning here skips the hide step below.
								return;
							}
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				if (checkBox != null) {
					checkBox.setVisibility(View.INVISIBLE);
				}
			}
		};

  		// The uid goes in the query string, e.g. uid 42 gives GET_ATTENDANCE + "?uid=42".
  		BaseNetEntity.getInstance().sendGetParams(getActivity(), null, false,
				callback, CSUrl.GET_ATTENDANCE + "?uid=" + uid);
	}

	public static ClockInFragment newInstance(String data) {
		return null;
	}
}
