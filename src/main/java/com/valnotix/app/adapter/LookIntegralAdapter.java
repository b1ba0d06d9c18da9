package com.valnotix.app.adapter;

import android.content.Context;

import com.valnotix.app.R;

import java.util.List;

/**
 * 积分汇总：每行一条已拼好的文字，如 "总积分：  25"
 */
public class LookIntegralAdapter extends CommonAdapter<String> {

	public LookIntegralAdapter(Context context, List<String> list) {
		super(context, list, R.layout.look_integral_item);
	}

	@Override
	public void convert(ViewHolder helper, String item) {
		helper.setText(R.id.tv_integral, item);
	}
}
