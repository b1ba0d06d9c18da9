package com.valnotix.app.adapter;

import android.content.Context;

import com.valnotix.app.R;
import com.valnotix.app.net.response.GetIntegralRespBean;

import java.util.List;

/**
 * 积分记录：每行显示积分类型和所得积分
 */
public class IntegralRecordAdapter extends CommonAdapter<GetIntegralRespBean.HistoryItem> {

	public IntegralRecordAdapter(Context context, List<GetIntegralRespBean.HistoryItem> list) {
		super(context, list, R.layout.look_integral_record_item);
	}

	@Override
	public void convert(ViewHolder helper, GetIntegralRespBean.HistoryItem item) {
		helper.setText(R.id.tv_type_name, item.getTypeName());
		// Stored values are ten times the shown ones, as on the summary rows.
		helper.setText(R.id.tv_integral, String.valueOf(item.getIntegral() / 10));
	}
}
