/*
 * Renders each reply as one line of HTML-styled text with user names tinted, reusing row views
 * through a ViewHolder kept in the view tag. getView picks one of two text forms by comparing the
 * item's user ids with the uid passed in at construction.
 */
package com.valnotix.app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnotix.app.R;
import com.valnotix.app.net.response.GetPoliceAffairsRespBean;

import java.util.List;

public class ReplyAdapter extends BaseAdapter{
	
	private Context mContext;
	private List<GetPoliceAffairsRespBean.RepleyItemBean> mList;
	private LayoutInflater inflater;
	private String fontHtml = "<font color='#4444ff'>#&*^</font>";
	private Long uid = 0l;
	/**
	 * The uid is the viewing user's id and is only read in getView to choose the text form.
	 */
	public ReplyAdapter(Context context, List<GetPoliceAffairsRespBean.RepleyItemBean> list,long uid) {
		this.mContext = context;
		this.mList = list;
		inflater = LayoutInflater.from(mContext);
		this.uid = uid;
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
			// Passing the parent with attachToRoot false applies the row root's layout params
			// without adding the row to the list itself.
			convertView = inflater.inflate(R.layout.police_affairs_reply_item, parent,false);
			viewHolder.replyTv = (TextView) convertView.findViewById(R.id.tv_reply);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		GetPoliceAffairsRespBean.RepleyItemBean item = mList.get(position);
		String html = null;
		// The short form "name ：content" is used only when the viewer's uid, the item's uid and
		// the reply target's uid are all equal; any other mix shows "name 回复 target ：content" with
		// both names tinted.
		if(uid.equals(item.getUid()) && item.getReplyUId().equals(item.getUid())){
			html = "<font color='#4444ff'>" + item.getUname() + "</font> ："+ item.getContent();
			viewHolder.replyTv.setText(Html.fromHtml(html));
		}else{
			html = "<font color='#4444ff'>" + item.getUname() + "</font> 回复 <font color='#4444ff'>"
					+ item.getReplyUName() + "</font> ："+ item.getContent();
			viewHolder.replyTv.setText(Html.fromHtml(html));
		}
		
		return convertView;
	}
	
	class ViewHolder{
		
		TextView replyTv;
	}

}
