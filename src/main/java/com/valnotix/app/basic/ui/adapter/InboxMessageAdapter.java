package com.valnotix.app.basic.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnotix.app.R;
import com.valnotix.app.basic.model.InboxMessage;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Keeps the caller's list and sorts it in place, so the caller's list order changes too.
 */
public class InboxMessageAdapter extends BasicAdapter {
	private SimpleDateFormat sdf1 = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
	private List<InboxMessage> dataList;
	private int mHisTipsId;

	public InboxMessageAdapter(Context context, List<InboxMessage> list) {
		super(context);
		dataList = list;
		sort(dataList);
	}
	
	// newest first; messages without a send time go after the others
	private void sort(List<InboxMessage> paramList) {
		if (paramList != null) {
			Collections.sort(paramList, new Comparator<InboxMessage>() {
				@Override
				public int compare(InboxMessage lhs, InboxMessage rhs) {
					if ((lhs.getSendTime() == null) || (rhs.getSendTime() == null)) {
						return 1;
					} else {
						// Returns -1 unless lhs is earlier, e.g. lhs 10:05 and rhs 10:00 gives -1,
						// so the later message comes first.
						return !lhs.getSendTime().before(rhs.getSendTime()) ? -1 : 1;
					}
				}
			});
		}
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public InboxMessage getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Changes only the background of a row that is already bound, without rebinding it. Views
	 * without a holder tag are left unchanged.
	 */
	public void updateItemBackgroud(AdapterView<?> parent, View view, InboxMessage msg) {
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder != null) {
            View msgll = holder.obtainView(view, R.id.tfw_xms_item_ll_item);
            // Status 2 gets the read background and every other status gets the unread one, the
            // same rule as in getView.
            if (msg.getStatus() == 2) {
                msgll.setBackgroundResource(R.drawable.tfw_xms_item_bg);
            } else {
                msgll.setBackgroundResource(R.drawable.tfw_xms_item_bg_unread);
            }
        }
	}

	@Override
	public void getView(int position, View convertView, ViewGroup parent,
			ViewHolder holder) {
		InboxMessage msg = dataList.get(position);
		TextView timestamp = (TextView) holder.obtainView(convertView, R.id.tfw_xms_item_timestamp);
		View msgll = holder.obtainView(convertView, R.id.tfw_xms_item_ll_item);
		TextView tv_chatcontent = (TextView) holder.obtainView(convertView, R.id.tfw_xms_item_tv_chatcontent);
		LinearLayout llHisTips = (LinearLayout) holder.obtainView(convertView, R.id.tfw_xms_item_ll_histip);
		// Only the row whose message id equals mHisTipsId shows the history tip. Until
		// setHisTipsId is called, that id is 0.
		if (msg.getMsgId() == mHisTipsId) {
			llHisTips.setVisibility(View.VISIBLE);
		} else {
			llHisTips.setVisibility(View.GONE);
		}
		LinearLayout llType = (LinearLayout) holder.obtainView(convertView, R.id.tfw_xms_item_ll_type);
		if (msg.getStatus() == 2) {
			msgll.setBackgroundResource(R.drawable.tfw_xms_item_bg);
		} else {
			msgll.setBackgroundResource(R.drawable.tfw_xms_item_bg_unread);
		}

		Date date = msg.getSendTime();
		// Gives e.g. "03-07 14:05". The year is not shown.
		timestamp.setText(sdf1.format(date));

		tv_chatcontent.setText(msg.getContent());
		if (msg.getReference() == null) {
            llType.setVisibility(View.GONE);
        } else {
        	llType.setVisibility(View.VISIBLE);
        }
	}

	@Override
	public int itemLayoutRes() {
		return R.layout.tfw_xms_item;
	}

    @Override
    public void notifyDataSetChanged() {
        // Re-sorts before notifying, so items the caller added to the list are shown in order.
        sort(dataList);
        super.notifyDataSetChanged();
    }

    public void setHisTipsId(int paramInt) {
        mHisTipsId = paramInt;
    }
}
