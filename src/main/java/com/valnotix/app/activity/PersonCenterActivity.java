/*
 * Shows the user's profile header above a fixed five-entry action list. initView finds the views,
 * builds the list from the parallel images and name arrays, binds it through CommonAdapter, and
 * then calls getData. getData requests the profile for the stored uid and fills the header when
 * the response arrives. A tap on the list looks up the entry by position and matches it by its
 * text.
 */
package com.valnotix.app.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnotix.app.R;
import com.valnotix.app.adapter.CommonAdapter;
import com.valnotix.app.adapter.ViewHolder;
import com.valnotix.app.bean.PersonCenterName;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.net.AsyncHttpResponseCallback;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.net.response.GetMyInfoRespBean;
import com.valnotix.app.sys.SPManager;
import com.valnotix.app.view.MyListview;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PersonCenterActivity extends BaseActivity{


	private TextView mDjTxv;
	private TextView mJfTxv;
	private TextView mTxTxv;
	private BaseAdapter mAdapter;
	private PersonCenterName personBean;
	private MyListview mPersonCenterLv;
	private ImageView mHeadImg;
	private TextView mPersonTelTxv;
	private TextView mPersonNameTxv;

	/**
	 * Parallel arrays: entry i pairs images[i] with name[i]. The loop in initView counts by
	 * images.length, so both arrays must keep the same length.
	 */
	public int[] images = { R.drawable.ps_gift,R.drawable.ps_id,
			R.drawable.ps_padlock, R.drawable.ps_mobile,R.drawable.ps_mobile };
	public String[] name = { "查看积分", "修改基本信息",
			"修改密码", "重新绑定手机","更变手机号码" };
	private List<PersonCenterName> mPersonList = new ArrayList<>();

	@Override
	public void initView() {
		setContentView(R.layout.personcenter_activity);

		mHeadImg = (ImageView) findViewById(R.id.img_head);
		mPersonNameTxv = (TextView) findViewById(R.id.txv_person_name);
		mPersonTelTxv = (TextView) findViewById(R.id.txv_person_tel);
		mDjTxv = (TextView) findViewById(R.id.txv_dj_name);
		mJfTxv = (TextView) findViewById(R.id.txv_jf_name);
		mTxTxv = (TextView) findViewById(R.id.txv_tx_name);
		mPersonCenterLv = (MyListview) findViewById(R.id.person_listview);

		for (int i = 0; i < images.length; i++) {
			personBean = new PersonCenterName(images[i], name[i]);
			mPersonList.add(personBean);
		}
		mAdapter = new CommonAdapter<PersonCenterName>(this, mPersonList,
				R.layout.personcenter_item) {
			@Override
			public void convert(ViewHolder helper, PersonCenterName item) {
				helper.setText(R.id.txv_name, item.getName());
				helper.setImageBackground(R.id.img_title, item.getImageId());
			}
		};
		mPersonCenterLv.setAdapter(mAdapter);
		mPersonCenterLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				PersonCenterName item = (PersonCenterName) mAdapter
						.getItem(arg2);
				if (item.getName().equals("查看积分")) {

				} else if (item.getName().equals("修改基本信息")) {

				} else if (item.getName().equals("修改密码")) {

				} else if (item.getName().equals("重新绑定手机")) {

				} else if (item.getName().equals("更变手机号码")) {

				}
			}
		});
		
		// Called last, so every header view has been found before the response can fill it.
		getData();
	}

	@Override
	protected void initData() {
	}
	
	public void getData() {
		// The stored uid is the only query parameter.
		String url = new StringBuilder().append(CSUrl.GET_MY_INFO).append("?uid=")
				.append(SPManager.Profile.getUid()).toString();
		BaseNetEntity.getInstance().sendGetParams(PersonCenterActivity.this,
				"获取个人中心信息中", true,
				new AsyncHttpResponseCallback<GetMyInfoRespBean>(
						GetMyInfoRespBean.class) {
					@Override
					public void onSuccess(GetMyInfoRespBean bean) {
						// Picasso loads the avatar URL into the header image.
						Picasso.with(PersonCenterActivity.this)
						.load(bean.getData().getAvatar())
						.into(mHeadImg);
						mPersonNameTxv.setText(bean.getData().getUname());
						mPersonTelTxv.setText(bean.getData().getMobile());
						mDjTxv.setText(bean.getData().getGrade());
						// Appending "" turns the points into a String, so TextView uses the
						// CharSequence form of setText rather than the int resource-id form; the
						// rank is turned into a String for the same reason.
						mJfTxv.setText(bean.getData().getVantages() + "");
						mTxTxv.setText(String.valueOf(bean.getData().getRank().intValue()));
					}
				}, url);
	}

}
