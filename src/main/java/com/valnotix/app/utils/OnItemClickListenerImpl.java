/*
 * Marks the tapped calendar cell as selected. A click on a valid position logs that work shift's
 * effective date, passes the new selected position to the adapter and invalidates the grid so it
 * redraws.
 */
package com.valnotix.app.utils;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.valnotix.app.activity.ScoutsCalendarActivity;
import com.valnotix.app.adapter.CalendarAdapter;
import com.valnotix.app.attn.model.WorkShift;
import com.valnotix.app.listenter.scheduleIdListenter;

import java.util.List;

public class OnItemClickListenerImpl implements AdapterView.OnItemClickListener{
	private CalendarAdapter adapter = null;
	private ScoutsCalendarActivity activity = null;
	private List<WorkShift> data;

	public OnItemClickListenerImpl(CalendarAdapter adapter,
								   scheduleIdListenter listenter, ScoutsCalendarActivity activity, List<WorkShift> mdata) {
		this.adapter = adapter;
		this.activity = activity;
		this.data=mdata;
	}

	@Override
	public void onItemClick(AdapterView<?> gridView, View view,
							int position, long id) {
		// Clicks with no data or outside the data range are ignored, so the selection stays as it
		// was.
		if (data==null||position < 0 || position >= data.size()) { 
            return;  
        }
		Log.i("INFO", data.get(position).getEffectDate()+"OnItemClickListenerImpl");
	    adapter.setSelectedPosition(position);
	    adapter.notifyDataSetInvalidated();
	}

}
