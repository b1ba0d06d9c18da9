/*
 * Shows a pageable list of users who can be picked as receivers, and tracks which ones are picked.
 * Pulling the refresh view down or up sets the page number and calls getData, which requests that
 * page. A successful response goes to showList, which either creates the adapter or replaces or
 * extends the list. Every outcome of the request ends the refresh animations. Tapping a row
 * toggles that user in the static receiverMap and redraws the rows.
 */
package com.valnotix.app.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valnotix.app.R;
import com.valnotix.app.adapter.TaskSelectRecieverAdapter;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.net.AsyncHttpResponseCallback;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.net.response.BaseNetBean;
import com.valnotix.app.net.response.GetUsersRespBean;
import com.valnotix.app.view.PullToRefreshView;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
@SuppressLint("ValidFragment")
public class SelectReceiverFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{
	
	private ListView receiverLv;
	public List<GetUsersRespBean.UserDataBean> receiverList;
	/**
	 * Static, so the picks are shared by every instance and outlive the fragment. It is keyed by
	 * user id, and the LinkedHashMap keeps the picks in the order they were made.
	 */
	public static Map<Integer,GetUsersRespBean.UserDataBean> receiverMap= new LinkedHashMap<Integer, GetUsersRespBean.UserDataBean>();
	private Context mContext;
		
	private final int PAGE_SIZE=20;
	/**
	 * 1-based page number sent to the server; header refresh resets it to 1 and footer refresh
	 * raises it by one.
	 */
	private int page=1;
	private TaskSelectRecieverAdapter selectAdapter;
	private PullToRefreshView mPullToRefreshView;
	
	public SelectReceiverFragment() {
	}
	
	/**
	 * Lets the caller supply the context; with the no-argument constructor, onCreateView takes it
	 * from the activity instead.
	 */
	@SuppressLint("ValidFragment")
	public SelectReceiverFragment(Context context) {
		mContext=context;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		if (mContext == null) {
			mContext = getActivity();
		}
		View mView = inflater.inflate(R.layout.select_receiver_layout, container, false);
		
		mPullToRefreshView = (PullToRefreshView) mView.findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		
		receiverLv=(ListView)mView.findViewById(R.id.lv_receiver);
		receiverLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping a user already in receiverMap removes it and any other tap adds it; the
				// adapter is then told to redraw the rows.
				GetUsersRespBean.UserDataBean user=receiverList.get(position);
				if(receiverMap.containsKey(user.getUid())){
					receiverMap.remove(Integer.valueOf(user.getUid()));
				}else{
					receiverMap.put(user.getUid(), user);
				}
				selectAdapter.notifyDataSetChanged();
			}
		});
		return mView;
	}

	/**
	 * Requests page number page with PAGE_SIZE rows and passes isShow on to sendGetParams. On
	 * either failure path the page is stepped back so the failed page is asked for again: after
	 * two footer pulls page is 3, a failure sets it to 2, and the next pull requests 3 again. Page
	 * 1 is never lowered.
	 */
	public void getData(boolean isShow) {
		String url = CSUrl.GET_RECIEVER_USERS + "?pageNumber=" + page
				+ "&pageSize=" + PAGE_SIZE;
		BaseNetEntity.getInstance().sendGetParams(mContext, "获取数据", isShow,
				new AsyncHttpResponseCallback<GetUsersRespBean>(
						GetUsersRespBean.class) {
					@Override
					public void onSuccess(GetUsersRespBean bean) {
						refreshComplete();
						// A response without data leaves the list as it is.
						if (bean.getData() != null) {
							showList(bean.getData());
						}
					}
					
					@Override
					public void onResponeFailure(BaseNetBean baseBean) {
						super.onResponeFailure(baseBean);
						if (page > 1) {
							page--;
						}
						refreshComplete();
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						if (page > 1) {
							page--;
						}
						refreshComplete();
					}
				}, url);		
	}
	
	@SuppressWarnings("unchecked")
	private void showList(List<GetUsersRespBean.UserDataBean> userList) {
		selectAdapter=(TaskSelectRecieverAdapter) receiverLv.getAdapter();
		if(selectAdapter==null){
			selectAdapter=new TaskSelectRecieverAdapter(getActivity(), userList);
			receiverList=userList;
			receiverLv.setAdapter(selectAdapter);
		}else{
			if(page == 1){
				receiverList = userList;
			}
			else {
				receiverList.addAll(userList);
			}
			selectAdapter.resetData(receiverList);
			selectAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Ends both the header and footer animations, whichever one started the load, and stamps the
	 * header with the current time.
	 */
	private void refreshComplete() {
		mPullToRefreshView.onFooterRefreshComplete();
		mPullToRefreshView.onHeaderRefreshComplete("更新于:" + new Date().toLocaleString());
	}
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		System.out.println("########## onFooterRefresh");
		// Pulling up asks for the next page, which showList appends.
		page++;
		getData(false);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		System.out.println("########## onHeaderRefresh");
		// Pulling down starts over from page 1, whose result replaces the whole list.
		page=1;
		getData(false);
	}

	
}
