package com.valnotix.app.adapter;

import android.content.Context;

import com.valnotix.app.R;

import java.util.List;

/**
 * 下拉弹窗中的文字选项列表（任务分类、预设回复等）
 */
public class TaskClassflyAdapter extends CommonAdapter<String> {

	public TaskClassflyAdapter(Context context, List<String> list) {
		super(context, list, R.layout.mk_goods_sell_member_item);
	}

	@Override
	public void convert(ViewHolder helper, String item) {
		helper.setText(R.id.tv_member, item);
	}
}
