/*
 * Shows task rows with a type label, sender, content, send time, a location button and an overlay
 * image. On construction and on resetData it loads from TaskSelectIdAllDao the task ids stored for
 * the current uid. Rows whose task id is in that list hide the overlay. A tap on the location icon
 * opens LocationActivity with coordinates parsed from the item's location string.
 */
package com.valnotix.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnotix.app.R;
import com.valnotix.app.activity.LocationActivity;
import com.valnotix.app.hx.self.bean.TaskSelectIdBean;
import com.valnotix.app.hx.self.dao.TaskSelectIdAllDao;
import com.valnotix.app.hx.self.framework.DaoManagerFactory;
import com.valnotix.app.net.response.GetTaskListRespBean;
import com.valnotix.app.sys.SPManager;
import com.valnotix.app.utils.BaiduMapUtils;
import com.valnotix.app.utils.TimeUtils;

import java.util.Arrays;
import java.util.List;

public class TaskMainAdapter extends BaseAdapter {

	private Context mContext;
	private List<GetTaskListRespBean.ContentItemBean> mList;
	private LayoutInflater inflater;
	/**
	 * Indexed directly by item.getType(), so a type must be 0 to 7; 0 maps to the first label.
	 */
	private List<String> typeNameList = Arrays.asList("全部","紧急集合","前往支援","会议通知","设卡盘查","协助勤务","布控查缉","人员协查");
	
	private TaskSelectIdAllDao taskDao;
	/**
	 * Read once when the adapter is created; profile changes made later are not picked up by this
	 * instance.
	 */
	private int uid = SPManager.Profile.getUid();
	/**
	 * Holds ids as strings, so getView compares them against taskId + "".
	 */
	public List<String> selectIdList;
	public TaskMainAdapter(Context context,List<GetTaskListRespBean.ContentItemBean> list) {
		this.mContext = context;
		this.mList = list;
		inflater = LayoutInflater.from(mContext);
		taskDao = DaoManagerFactory.getDaoManager().getDataHelper(TaskSelectIdAllDao.class, TaskSelectIdBean.class);
		selectIdList = taskDao.queryChat(uid + "");
	}
	
	/**
	 * Reloads the stored ids together with the new list so overlays match current data; it does
	 * not notify the view.
	 */
	public void resetData(List<GetTaskListRespBean.ContentItemBean> list){
		this.mList = list;
		selectIdList = taskDao.queryChat(uid + "");
	}
	
	public List<GetTaskListRespBean.ContentItemBean> getList(){
		return mList;
		
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Attaches nothing; the parent is passed only so the row root's layout params apply.
			convertView = inflater.inflate(R.layout.task_manager_main_itemlayout,parent, false);
			viewHolder.typeTv = (TextView) convertView.findViewById(R.id.tv_type);
			viewHolder.unameTv = (TextView) convertView.findViewById(R.id.tv_uname);
			viewHolder.sendTimeTv = (TextView) convertView.findViewById(R.id.tv_sendtime);
			viewHolder.ovlIv = (ImageView) convertView.findViewById(R.id.iv_ovl);
			viewHolder.contentTv = (TextView) convertView.findViewById(R.id.tv_content);
			viewHolder.locationIv = (ImageView) convertView.findViewById(R.id.iv_location);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		GetTaskListRespBean.ContentItemBean item = mList.get(position);
		viewHolder.typeTv.setText(typeNameList.get(item.getType()));
		viewHolder.unameTv.setText(item.getUname());
		viewHolder.contentTv.setText(item.getContent() + "");
		viewHolder.sendTimeTv.setText(TimeUtils.transferLongToDate("MM月dd日 HH:mm:ss",item.getSendTime()));
		// The position stored here is read back in the click handler, so a recycled row opens the
		// location of the item currently bound to it.
		viewHolder.locationIv.setTag(position);
		viewHolder.locationIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int position = (Integer)v.getTag();
				GetTaskListRespBean.ContentItemBean item = mList.get(position);
				Intent i = new Intent(mContext, LocationActivity.class);
				i.putExtra("location", BaiduMapUtils.getLatLngByString(item.getLocation()));
				mContext.startActivity(i);
			}
		});
		// For example, task 42 hides its overlay only if "42" is among the stored ids; a null or
		// empty list leaves every overlay visible.
		if(selectIdList != null && selectIdList.size() > 0 && selectIdList.contains(item.getTaskId() + "")){
			viewHolder.ovlIv.setVisibility(View.GONE);
		}else{
			viewHolder.ovlIv.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	public class ViewHolder {
		public TextView typeTv;
		public TextView unameTv;
		public TextView sendTimeTv;
		public ImageView ovlIv;
		public TextView contentTv;
		public ImageView locationIv;
	}

}
