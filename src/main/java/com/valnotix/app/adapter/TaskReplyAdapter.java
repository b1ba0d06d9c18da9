package com.valnotix.app.adapter;

import android.content.Context;

import com.valnotix.app.R;
import com.valnotix.app.net.response.GetTaskListRespBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 任务详情中的回复列表：回复人、回复时间、回复内容
 */
public class TaskReplyAdapter extends CommonAdapter<GetTaskListRespBean.RepleyItemBean> {

	private SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);

	public TaskReplyAdapter(Context context, List<GetTaskListRespBean.RepleyItemBean> list) {
		super(context, list, R.layout.task_reply_item);
	}

	@Override
	public void convert(ViewHolder helper, GetTaskListRespBean.RepleyItemBean item) {
		helper.setText(R.id.tv_name, item.getUname());
		helper.setText(R.id.tv_time, sdf.format(new Date(item.getReplyTime())));
		helper.setText(R.id.tv_content, item.getContent());
	}
}
