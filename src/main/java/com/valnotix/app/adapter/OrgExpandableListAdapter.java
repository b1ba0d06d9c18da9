package com.valnotix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.valnotix.app.R;
import com.valnotix.app.net.response.GetOrganizationDataBean;

import java.util.List;

/**
 * 注册时选择负责人：一级为组织机构，二级为该机构的负责人
 */
public class OrgExpandableListAdapter extends BaseExpandableListAdapter {

	private LayoutInflater inflater;
	private List<GetOrganizationDataBean.OrganizationData> mList;

	public OrgExpandableListAdapter(Context context, List<GetOrganizationDataBean.OrganizationData> list) {
		this.mList = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getGroupCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<GetOrganizationDataBean.OrganizationData.Leader> leaders = mList.get(groupPosition).getLeaders();
		return leaders == null ? 0 : leaders.size();
	}

	@Override
	public GetOrganizationDataBean.OrganizationData getGroup(int groupPosition) {
		return mList.get(groupPosition);
	}

	@Override
	public GetOrganizationDataBean.OrganizationData.Leader getChild(int groupPosition, int childPosition) {
		return mList.get(groupPosition).getLeaders().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.expand_head, parent, false);
		}
		TextView nameTv = (TextView) convertView.findViewById(R.id.tv_org_name);
		nameTv.setText(getGroup(groupPosition).getName());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.expand_child, parent, false);
		}
		TextView nameTv = (TextView) convertView.findViewById(R.id.tv_leader);
		nameTv.setText(getChild(groupPosition, childPosition).getUname());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children must be selectable for RegisterActivity's child click listener to fire.
		return true;
	}
}
