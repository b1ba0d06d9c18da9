/*
 * Shows the locally stored records of type 1 in a list when the view is created. It reads them
 * through DbManager's upload helper and hands them to an InformationCollectionAdapter. The upload
 * button is registered with this fragment as its click listener.
 */
package com.valnotix.app.carcollection;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.valnotix.app.R;

import java.util.List;

/**
 * 上传数据页面
 * 
 * 
 */
public class UploadFragment extends Fragment implements View.OnClickListener {
	private View viewContent;
	private InformationCollectionAdapter mAdapter;
	private Button upload_btn;
	private ListView listview;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		viewContent = inflater.inflate(
				R.layout.collection_cars_list_fragment, null);
		// Order matters: init looks up the views that setAdapter and setListener use next.
		init();
		initData();
		setListener();
		return viewContent;
	}

	private void init() {
		listview = (ListView) viewContent.findViewById(R.id.listview);
		upload_btn = (Button) viewContent.findViewById(R.id.upload_btn);
	}
	
	private void initData() {
		DbManager dbManager = new DbManager();
		// 查询类型为1的数据
		List<InformationCollectionBean> mList = dbManager.getUpLoadDb().queryTowerPlate(getActivity(), 1);
		setAdapter(mList);
	}

	private void setListener() {
		upload_btn.setOnClickListener(this);
	}

	private void setAdapter(List<InformationCollectionBean> mList) {
		// The first call creates the adapter and attaches it to the list; later calls replace its
		// data and refresh.
		if (mAdapter == null) {
			mAdapter = new InformationCollectionAdapter(getActivity(), mList);
			listview.setAdapter(mAdapter);
		} else {
			mAdapter.setData(mList);
			mAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		}
	}
}
