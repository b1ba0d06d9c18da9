/*
 * Binds one row per RelTSuDatail entry with its name, organization, mobile number and check time,
 * reusing recycled views through a ViewHolder.
 */
package com.valnotix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnotix.app.R;
import com.valnotix.app.net.response.GetRealtTimeSupervisionDetailDataBean.RelTSuDatail;

import java.util.List;

/**
 * Description: 迟到和未签到员工明细页面的适配器
 * 
 */
public class RealtTimeSupervisionDetailAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<RelTSuDatail> mlist;
	private Context mcontext;

	/**
	 * Description: 迟到和未签到员工明细页面的适配器构造函数
	 * 
	 */
	public RealtTimeSupervisionDetailAdapter(final Context context, List<RelTSuDatail> dataList) {
		this.mcontext = context;
		this.mlist = dataList;
		this.inflater = LayoutInflater.from(context);

	}

	/**
	 * Swaps in a new list without notifying; call notifyDataSetChanged afterwards for the view to
	 * update.
	 */
	public void resultData(List<RelTSuDatail> dataList) {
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
			convertView = inflater.inflate(R.layout.realttimesupervision_detail_item, null);
			convertView.setTag(holder);
			holder.jGDetailTxv = (TextView) convertView.findViewById(R.id.jg_detailtxv);
			holder.sbDetailTxv = (TextView) convertView.findViewById(R.id.jz_detailtxv);
			holder.phoneDetailTxv = (TextView) convertView.findViewById(R.id.sd_detailtxv);
			holder.cdDetailTxv = (TextView) convertView.findViewById(R.id.cd_detailtxv);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		RelTSuDatail realtTimeSupervision = mlist.get(position);
		// Rows with neither a name nor an organization are not written. Their text fields are
		// cleared so a recycled view shows nothing from an earlier row.
		if(realtTimeSupervision.getUname() != null||realtTimeSupervision.getOrgzName() != null){
			holder.jGDetailTxv.setText(String.valueOf(realtTimeSupervision.getUname()));
			holder.sbDetailTxv.setText(String.valueOf(realtTimeSupervision.getOrgzName()));
			holder.phoneDetailTxv.setText(String.valueOf(realtTimeSupervision.getMobile()));
			holder.cdDetailTxv.setText(realtTimeSupervision.getCheckTime());
		} else {
			holder.jGDetailTxv.setText("");
			holder.sbDetailTxv.setText("");
			holder.phoneDetailTxv.setText("");
			holder.cdDetailTxv.setText("");
		}

		return convertView;
	}

	class ViewHolder {
		TextView jGDetailTxv;
		TextView sbDetailTxv;
		TextView phoneDetailTxv;
		TextView cdDetailTxv;
		TextView wdDetailTxv;
		TextView cdTxvBule;
		TextView cdTxvBule2;
	}
}
