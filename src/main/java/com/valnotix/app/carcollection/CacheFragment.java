/*
 * Lists the locally cached collection records and lets the user upload them in bulk. onCreateView
 * inflates the layout, finds the views, queries the database and wires the button. The upload
 * button checks connectivity: on Wi-Fi it starts BatchUploadService at once, on mobile data only
 * after a confirm dialog, and otherwise it just reports that there is no connection. The service
 * is handed mHandler, whose message 2 after a run triggers a fresh query, so the list drops what
 * was sent.
 */
package com.valnotix.app.carcollection;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.valnotix.app.R;

import java.util.ArrayList;
import java.util.List;

public class CacheFragment extends Fragment implements View.OnClickListener{

	private View viewContent;
	private ListView listview;
	private Button upload_btn;
	private InformationCollectionAdapter mAdapter;
	private List<InformationCollectionBean> mList = new ArrayList<InformationCollectionBean>();
	private List<InformationCollectionBean> mDeleteList = new ArrayList<InformationCollectionBean>();
	private List<InformationCollectionBean> mAllList = new ArrayList<InformationCollectionBean>();
	private DbManager db;
	
	
	/**
	 * Used both as the query argument in initData and as the message what that the handler reacts
	 * to.
	 */
	private static final int TYPE_UPLOAD = 2;

	/**
	 * A no-argument Handler binds to the Looper of the thread that builds the fragment, normally
	 * the main thread, so initData and the adapter updates run there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case TYPE_UPLOAD:
				// 批量上传结束后重新查询缓存记录，已发送的不再显示
				initData();
				break;

			}
		}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		viewContent = inflater.inflate(R.layout.collection_cars_list_fragment,
				null);
		init();
		initData();
		setListener();
		return viewContent;
	}
	
	private void init() {
		listview = (ListView) viewContent.findViewById(R.id.listview);
		upload_btn = (Button) viewContent.findViewById(R.id.upload_btn);
		upload_btn.setVisibility(View.VISIBLE);
	}

	private void initData() {
		   db = new DbManager();
			// After this line both list fields refer to the same queried list.
			mAllList = mList = db.getUpLoadDb().queryTowerPlate(getActivity(), TYPE_UPLOAD);
			setAdapter(mList);

	}
	
	private void setListener() {
		upload_btn.setOnClickListener(this);
	}
	
	/**
	 * The adapter is made only once; later calls give it the new list and notify it, so the
	 * ListView keeps the same adapter object.
	 */
	private void setAdapter(List<InformationCollectionBean> mList) {
		if (mAdapter == null) {
			mAdapter = new InformationCollectionAdapter(getActivity(), mList);
			listview.setAdapter(mAdapter);
		} else {
			mAdapter.setData(mList);
			mAdapter.notifyDataSetChanged();
		}
	}

	private void showDialog(String str) {
		DialogUtil dialog = new DialogUtil(getActivity());
		dialog.createSignBtnDialog("", str, null);
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.upload_btn:
			// 上传至服务器
			final Context context = getActivity();
			ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// A null ConnectivityManager is handled like having no network.
			if(connManager==null){
				showDialog("网络未连接");
				break;
			}
			// 设备可能没有对应的网络类型，此时返回null
			NetworkInfo wifiInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo.State state = wifiInfo != null ? wifiInfo.getState() : null;
			if (state != null && state == NetworkInfo.State.CONNECTED) {
				// wifi 环境
				showDialog("开始上传.");
				// If a run is already active, this only swaps in mHandler; no second task starts.
				BatchUploadService.getInstance().startUpload(context, mHandler);
			} else {
				// 流量环境
				NetworkInfo mobileInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				state = mobileInfo != null ? mobileInfo.getState() : null;
				// Comparing with == sends a null state, such as from a device with no mobile
				// network, down the not-connected path.
				if(state == NetworkInfo.State.CONNECTED){
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle("你确认在非WIFI环境下上传吗？");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							BatchUploadService.getInstance().startUpload(context, mHandler);
						}
					});
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					});
					builder.create().show();
				}else{
					showDialog("网络未连接.");
				}
			}
			break;
		default:
			break;
		}
	}
}
