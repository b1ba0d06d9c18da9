/*
 * Binds one row per organization with its name and total, real, delay and absenteeism member
 * counts. A row named "统计" is a summary: both tap areas are disabled and its counts drawn grey. On
 * other rows each tap area with a nonzero count opens RealtTimeSupervisionDetailActivity for that
 * row, with status "1" from the delay area and "0" from the absenteeism area.
 */
package com.valnotix.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnotix.app.R;
import com.valnotix.app.activity.RealtTimeSupervisionDetailActivity;
import com.valnotix.app.net.response.GetRealtTimeSupervisionDataBean.RealtTimeSupervision;

import java.util.List;

/**
 * Description: 及时监督父页面的适配器
 * 
 */
public class RealtTimeSupervisionAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<RealtTimeSupervision> mlist;
	private Context mcontext;

	/**
	 * Description: 及时监督父页面的适配器构造函数
	 * 
	 */
	public RealtTimeSupervisionAdapter(final Context context, List<RealtTimeSupervision> dataList) {
		this.mcontext = context;
		this.mlist = dataList;
		this.inflater = LayoutInflater.from(context);

	}

	/**
	 * Replaces the list without calling notifyDataSetChanged, so the caller must do that for the
	 * view to update.
	 */
	public void resultData(List<RealtTimeSupervision> dataList) {
		this.mlist = dataList;
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with no parent, so the root's layout parameters from XML are not applied.
			convertView = inflater.inflate(R.layout.realttimesupervision_item, null);
			convertView.setTag(holder);
			holder.jGTxv = (TextView) convertView.findViewById(R.id.jg_txv);
			holder.sbTxv = (TextView) convertView.findViewById(R.id.jz_txv);
			holder.sdTxv = (TextView) convertView.findViewById(R.id.sd_txv);
			holder.cdTxv = (TextView) convertView.findViewById(R.id.cd_txv);
			holder.wdTxv = (TextView) convertView.findViewById(R.id.wd_txv);
			holder.cdTxvBule = (TextView) convertView.findViewById(R.id.txv_bule);
			holder.cdTxvBule2 = (TextView) convertView.findViewById(R.id.txv_bule2);
			holder.cdView = convertView.findViewById(R.id.cd_view);
			holder.wdView = convertView.findViewById(R.id.wd_view);
			holder.notClick = (RelativeLayout) convertView.findViewById(R.id.rl_not);
			holder.lateClick = (RelativeLayout) convertView.findViewById(R.id.rl_late);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		RealtTimeSupervision realtTimeSupervision = mlist.get(position);
		// getOrgzName must not be null or equals throws. Both branches set every property because
		// rows are recycled; without the else, a normal row reusing a summary row's view would
		// stay disabled and grey.
		if (realtTimeSupervision.getOrgzName().equals("统计")) {
			holder.notClick.setClickable(false);
			holder.lateClick.setClickable(false);
			holder.notClick.setFocusable(false);
			holder.lateClick.setFocusable(false);
			holder.notClick.setEnabled(false);
			holder.lateClick.setEnabled(false);
			holder.cdView.setVisibility(View.GONE);
			holder.wdView.setVisibility(View.GONE);
			holder.cdTxvBule.setTextColor(mcontext.getResources().getColor(R.color.gray_676767));
			holder.cdTxvBule2.setTextColor(mcontext.getResources().getColor(R.color.gray_676767));
		} else {
			holder.notClick.setClickable(true);
			holder.lateClick.setClickable(true);
			holder.notClick.setFocusable(true);
			holder.lateClick.setFocusable(true);
			holder.notClick.setEnabled(true);
			holder.lateClick.setEnabled(true);
			holder.cdView.setVisibility(View.VISIBLE);
			holder.wdView.setVisibility(View.VISIBLE);
			holder.cdTxvBule.setTextColor(mcontext.getResources().getColor(R.color.sdj_bule));
			holder.cdTxvBule2.setTextColor(mcontext.getResources().getColor(R.color.sdj_bule));
		}

		holder.jGTxv.setText(realtTimeSupervision.getOrgzName());
		holder.sbTxv.setText(String.valueOf(realtTimeSupervision.getTotalMembers()));
		holder.sdTxv.setText(String.valueOf(realtTimeSupervision.getRealMembers()));
		// Enabled is then narrowed per count: a normal row with 0 delayed members has its delay
		// area disabled, and a disabled view does not fire its click listener even though it stays
		// clickable.
		if(realtTimeSupervision.getDelayMembers() == 0 || realtTimeSupervision.getOrgzName().equals("统计")){
			holder.lateClick.setEnabled(false);
		}else {
			holder.lateClick.setEnabled(true);	
		}
		holder.cdTxvBule.setText(String.valueOf(realtTimeSupervision.getDelayMembers()));
		if(realtTimeSupervision.getAbsenteeismMembers() == 0 || realtTimeSupervision.getOrgzName().equals("统计")){
			holder.notClick.setEnabled(false);
		}else {
			holder.notClick.setEnabled(true);
		}
		holder.cdTxvBule2.setText(String.valueOf(realtTimeSupervision.getAbsenteeismMembers()));
		holder.lateClick.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The row is looked up again at tap time from the current list, so after
				// resultData the entry now at this index is what gets sent.
				RealtTimeSupervision realtTimeSupervision = mlist.get(position);
				Intent intent = new Intent(mcontext, RealtTimeSupervisionDetailActivity.class);
				intent.putExtra("status", "1");
				// Passing the bean as an extra compiles only because it is Serializable or
				// Parcelable.
				intent.putExtra("RealtTimeSupervision", realtTimeSupervision);
				mcontext.startActivity(intent);
			}
		});
		holder.notClick.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				RealtTimeSupervision realtTimeSupervision = mlist.get(position);
				Intent intent = new Intent(mcontext, RealtTimeSupervisionDetailActivity.class);
				intent.putExtra("status", "0");
				intent.putExtra("RealtTimeSupervision", realtTimeSupervision);
				mcontext.startActivity(intent);
			}
		});

		return convertView;
	}

	class ViewHolder {
		TextView jGTxv;
		TextView sbTxv;
		TextView sdTxv;
		TextView cdTxv;
		TextView wdTxv;
		TextView cdTxvBule;
		TextView cdTxvBule2;
		View cdView;
		View wdView;
		RelativeLayout notClick;
		RelativeLayout lateClick;
	}
}
