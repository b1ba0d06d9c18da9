package com.valnotix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valnotix.app.R;
import com.valnotix.app.activity.TaskSelectRecActivity;
import com.valnotix.app.fragment.SelectReceiverFragment;
import com.valnotix.app.net.response.GetUsersRespBean;

import java.util.List;
import java.util.Map;

/**
 * 任务接收人列表：每行显示姓名，已选中的人勾上。
 * 选中状态读自宿主的 receiverMap：TaskSelectRecActivity 中用它的，其余（SelectReceiverFragment）用碎片的。
 */
public class TaskSelectRecieverAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<GetUsersRespBean.UserDataBean> mList;
	private Map<Integer, GetUsersRespBean.UserDataBean> selectMap;

	public TaskSelectRecieverAdapter(Context context, List<GetUsersRespBean.UserDataBean> list) {
		this.mList = list;
		inflater = LayoutInflater.from(context);
		if (context instanceof TaskSelectRecActivity) {
			selectMap = TaskSelectRecActivity.receiverMap;
		} else {
			selectMap = SelectReceiverFragment.receiverMap;
		}
	}

	/** 替换数据，调用方随后 notifyDataSetChanged */
	public void resetData(List<GetUsersRespBean.UserDataBean> list) {
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.task_add_recevicer_item, parent, false);
			holder.nameTv = (TextView) convertView.findViewById(R.id.tv_name);
			holder.selectCb = (CheckBox) convertView.findViewById(R.id.select_checkbox);
			// The row click toggles the selection, so the box must not take the click or focus.
			holder.selectCb.setClickable(false);
			holder.selectCb.setFocusable(false);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GetUsersRespBean.UserDataBean item = mList.get(position);
		holder.nameTv.setText(item.getUname());
		holder.selectCb.setChecked(selectMap.containsKey(item.getUid()));
		return convertView;
	}

	class ViewHolder {
		TextView nameTv;
		CheckBox selectCb;
	}
}
