/*
 * Lists the automatic check-in records stored through SPManager as formatted times. onCreate
 * parses each stored string to a number with TimeUtils.getTime, orders the numbers in a TreeSet
 * using MyComparator, and fills a static ArrayAdapter with the converted strings. onCreateView
 * binds that adapter to the list, and the list shows its empty view when there are no records.
 */
package com.valnotix.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valnotix.app.R;
import com.valnotix.app.sys.SPManager;
import com.valnotix.app.utils.MyComparator;
import com.valnotix.app.utils.TimeUtils;

import java.util.Set;
import java.util.TreeSet;

public class AutoMaticFragment extends Fragment {

	/**
	 * Static, so every instance shares one adapter, and each onCreate replaces it with a fresh
	 * one.
	 */
	public static ArrayAdapter<String> checkInAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		checkInAdapter = new ArrayAdapter<String>(this.getActivity().getApplicationContext(),
				R.layout.checkin_record_item, R.id.checkin_txv);

		Set<String> autoCheckInRecord = SPManager.Checkin
				.getAutoCheckInRecord();

		if (autoCheckInRecord != null) {
			// Build a TreeSet to store the data after seconds conversion,
			// Convenient for sorting.
			TreeSet<Long> timeStampSet = new TreeSet<Long>(new MyComparator());
			for (String record : autoCheckInRecord) {
				long timeStamp = TimeUtils.getTime(record);
				// Records that parse to the same value end up as a single entry, because a TreeSet
				// keeps one element per comparator-equal key.
				timeStampSet.add(timeStamp);
			}

			for (Long l : timeStampSet) {
				String convertSecondsToTimeStr = TimeUtils
						.convertSecondsToTimeStr(l / 1000);
				checkInAdapter.add(convertSecondsToTimeStr);
			}

		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View mView = inflater.inflate(R.layout.clockrecord_fragment, container,
				false);

		ListView checkInListView = (ListView) mView
				.findViewById(R.id.listView_checkin);
		TextView emptyView = (TextView) mView.findViewById(R.id.empty_view);
		checkInListView.setEmptyView(emptyView);
		checkInListView.setAdapter(checkInAdapter);

		return mView;
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

}
