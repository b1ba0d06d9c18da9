package com.valnotix.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valnotix.app.R;
import com.valnotix.app.activity.LocationActivity;
import com.valnotix.app.net.response.GetPoliceAffairsRespBean;
import com.valnotix.app.sys.SPManager;
import com.valnotix.app.utils.BaiduMapUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 勤务圈列表：每条显示发布人、时间、内容、附件九宫格、位置按钮和回复列表。
 * 附件交给 PicGridAdapter（宿主须为 BaseActivity），位置按钮打开 LocationActivity。
 */
public class PoliceAffairsAdapter extends BaseAdapter {

	private Context mContext;
	private List<GetPoliceAffairsRespBean.ContentItemBean> mList;
	private LayoutInflater inflater;
	private SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
	private long uid = SPManager.Profile.getUid();

	public PoliceAffairsAdapter(Context context, List<GetPoliceAffairsRespBean.ContentItemBean> list) {
		this.mContext = context;
		this.mList = list;
		inflater = LayoutInflater.from(context);
	}

	/** 替换数据，调用方随后 notifyDataSetChanged */
	public void resetData(List<GetPoliceAffairsRespBean.ContentItemBean> list) {
		this.mList = list;
	}

	/** 当前显示的列表本身，调用方可直接追加 */
	public List<GetPoliceAffairsRespBean.ContentItemBean> getList() {
		return mList;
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
			convertView = inflater.inflate(R.layout.police_affairs_item, parent, false);
			holder.nameTv = (TextView) convertView.findViewById(R.id.tv_name);
			holder.timeTv = (TextView) convertView.findViewById(R.id.tv_time);
			holder.contentTv = (TextView) convertView.findViewById(R.id.tv_content);
			holder.resGv = (GridView) convertView.findViewById(R.id.mgv_res_content);
			holder.locationIv = (ImageView) convertView.findViewById(R.id.iv_location);
			holder.replyLv = (ListView) convertView.findViewById(R.id.mlv_reply);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final GetPoliceAffairsRespBean.ContentItemBean item = mList.get(position);
		holder.nameTv.setText(item.getUname());
		holder.timeTv.setText(sdf.format(new Date(item.getCreateTime())));
		holder.contentTv.setText(item.getContent());

		// 附件：逗号分隔的地址
		if (TextUtils.isEmpty(item.getFileUrls())) {
			holder.resGv.setVisibility(View.GONE);
			holder.resGv.setAdapter(null);
		} else {
			holder.resGv.setVisibility(View.VISIBLE);
			// PicGridAdapter needs an ArrayList to hand the paths to PicViewActivity.
			List<String> urls = new ArrayList<String>(Arrays.asList(item.getFileUrls().split(",")));
			holder.resGv.setAdapter(new PicGridAdapter(mContext, urls, position));
		}

		// 位置
		if (TextUtils.isEmpty(item.getLocation())) {
			holder.locationIv.setVisibility(View.GONE);
		} else {
			holder.locationIv.setVisibility(View.VISIBLE);
			holder.locationIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(mContext, LocationActivity.class);
					i.putExtra("location", BaiduMapUtils.getLatLngByString(item.getLocation()));
					mContext.startActivity(i);
				}
			});
		}

		// 回复
		if (item.getReplies() == null || item.getReplies().isEmpty()) {
			holder.replyLv.setVisibility(View.GONE);
			holder.replyLv.setAdapter(null);
		} else {
			holder.replyLv.setVisibility(View.VISIBLE);
			holder.replyLv.setAdapter(new ReplyAdapter(mContext, item.getReplies(), uid));
		}
		return convertView;
	}

	class ViewHolder {
		TextView nameTv;
		TextView timeTv;
		TextView contentTv;
		GridView resGv;
		ImageView locationIv;
		ListView replyLv;
	}
}
