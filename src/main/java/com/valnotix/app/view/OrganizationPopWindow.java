/*
 * Shows a list of organizations in a focusable popup and reports the tapped row index through a
 * listener. The constructor inflates the layout, binds the list through a CommonAdapter, and
 * installs the item-click and touch handlers. Callers must call setListener before any row is
 * tapped, because the click handler calls the listener directly. A tap released above the popup's
 * content area closes the popup.
 */
package com.valnotix.app.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.valnotix.app.R;
import com.valnotix.app.adapter.CommonAdapter;
import com.valnotix.app.adapter.ViewHolder;
import com.valnotix.app.net.response.GetOrganizationDataBean;

import java.util.List;

public class OrganizationPopWindow extends PopupWindow {

	private View mMenuView;

	private BaseAdapter mAdapter;

	/**
	 * Receives the clicked position; it is public and is also reachable through the getter and
	 * setter below.
	 */
	public listviewOrganizationListenter listener;

	public interface listviewOrganizationListenter {
		public void getListValue(final int item);
	}

	public OrganizationPopWindow(Activity context,
			final List<GetOrganizationDataBean> mlist) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.class_pop_show, null);
		ListView mCmLv = (ListView) mMenuView.findViewById(R.id.cm_lv);
		mCmLv.setBackgroundColor(Color.WHITE);
		mAdapter = new CommonAdapter<GetOrganizationDataBean>(
				context, mlist, R.layout.class_cmpop_items) {
			@Override
			public void convert(ViewHolder helper, GetOrganizationDataBean item) {

				// Each row's text comes from the bean at the row's position, then from that bean's
				// data list at the same position, so row 2 shows the name of
				// mlist.get(2).data.get(2).
				helper.setText(
						R.id.cm_content_txv,
						mlist.get(helper.getPosition()).data
								.get(helper.getPosition()).getName());
			}
		};
		mCmLv.setAdapter(mAdapter);
		mCmLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Passes the raw list position, not the bean, so the caller indexes its own list
				// to find the choice.
				listener.getListValue(position);
			}
		});

		setContentView(mMenuView);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// A translucent black fill is drawn around the list content.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		setBackgroundDrawable(dw);
		// Dismiss when the user taps above the popup content
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The top edge of pop_layout, in mMenuView coordinates, marks the boundary; only
				// an ACTION_UP above it closes the popup.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true consumes every touch on the root view, including touches inside
				// the content area.
				return true;
			}
		});

	}

	public listviewOrganizationListenter getListener() {
		return listener;
	}

	public void setListener(listviewOrganizationListenter listener) {
		this.listener = listener;
	}

}
