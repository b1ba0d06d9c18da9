/*
 * Form for applying to change a shift. The shift's record id, date and times arrive as intent
 * extras and are shown in text views. Tapping the swap-person or approver field fetches candidates
 * from the server into mDhList or mZrList and shows them in a popup under the field. Picking one
 * stores its uid in mDhUid or mZrUid and its name in the field. OK checks that an approver was
 * chosen, then posts an ApplyChangeShiftSendDataBean built from the extras, the logged-in uid and
 * both picked uids. Success closes the screen.
 */
package com.valnotix.app.activity;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.valnotix.app.R;
import com.valnotix.app.adapter.CommonAdapter;
import com.valnotix.app.adapter.ViewHolder;
import com.valnotix.app.basic.utils.DateUtil;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.net.AsyncHttpResponseCallback;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.net.request.ApplyChangeShiftSendDataBean;
import com.valnotix.app.net.response.BaseNetBean;
import com.valnotix.app.net.response.GetMyApplyDhDataBean;
import com.valnotix.app.net.response.GetMyApplyZrDataBean;
import com.valnotix.app.sys.SPManager;
import com.valnotix.app.utils.ConnectUtils;
import com.valnotix.app.widget.TopBarLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 
* @ClassName: ClassManagerActivity 
* @Description: 申请调班 
*
 */
public class ClassManagerActivity extends BaseActivity {
	@ViewInject(R.id.txv_cm_dh)
	public TextView mDhTxv;
	@ViewInject(R.id.txv_cm_sp)
	public TextView mSpTxv;
	@ViewInject(R.id.txv_cm_time)
	public TextView mTimeTxv;
	@ViewInject(R.id.txv_cm_zzw)
	public TextView mZzwTxv;
	@ViewInject(R.id.txv_cm_ok)
	public Button mOkBtn;
	@ViewInject(R.id.txv_cm_close)
	public Button mCloseBtn;
	/** PopupMenu */
	private PopupWindow pop;
	/**
	 * Candidates for the swap person (popup type 0) and the approver (type 1). The popup adapters
	 * read these lists directly.
	 */
	private List<GetMyApplyDhDataBean.MyApplyDh> mDhList = new ArrayList<GetMyApplyDhDataBean.MyApplyDh>();
	private List<GetMyApplyZrDataBean.MyApplyZr> mZrList = new ArrayList<GetMyApplyZrDataBean.MyApplyZr>();
	/**
	 * Uids picked from the popups. They stay 0 until a pick is made and are sent as inUid and
	 * leader.
	 */
	private int mDhUid = 0;
	private int mZrUid = 0;
	private BaseAdapter mAdapter;
	private int uid = 0;
	private int mrecordId = 0;
	private String zzwTime = "";
	/**
	 * The shift's start, end and date as epoch millis taken from the intent extras. They are
	 * formatted both for display and for the request.
	 */
	private Long endTime;// 从前台获取
	private Long startTime;// 从前台获取
	private Long scDate;

	@Event({ R.id.txv_cm_ok, R.id.txv_cm_close })
	private void setCmOnClick(View v) {
		switch (v.getId()) {
		case R.id.txv_cm_ok:
			if (isCheckParams()) {
				ApplyChangeShiftNet();
			}
			break;
		case R.id.txv_cm_close:
			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Each tap empties the matching list before fetching, so a repeat tap does not append the same
	 * people a second time.
	 */
	@Event({ R.id.txv_cm_dh, R.id.txv_cm_sp })
	private void setTxvOnClick(View v) {
		switch (v.getId()) {
		// 点击调换人员 弹出提示框
		case R.id.txv_cm_dh:
			if (mDhList != null && mDhList.size() > 0) {
				mDhList.clear();
			}
			getMyApplyDhNet(v);
			break;
		case R.id.txv_cm_sp:
			if (mZrList != null && mZrList.size() > 0) {
				mZrList.clear();
			}
			getMyApplyZrNet(v);
			break;
		default:
			break;
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.class_manager_activity);
	}

	@Override
	protected void initData() {
		// 初始化顶部业务
		TopBarLayout mTbContent = (TopBarLayout) findViewById(R.id.topbar);
		mTbContent.setTitle("排班管理 -申请调班");
		mTbContent.setRigthViewTypeMode(TopBarLayout.RightViewTypeMode.SCAN);
		mTbContent.setRightViewIcon(R.drawable.more_dot);
		mTbContent.setRightTxvOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		// The button label follows the swap-person field. Empty means the request is 调休; a chosen
		// name makes it 换班.
		mDhTxv.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (TextUtils.isEmpty(s)) {
					mOkBtn.setText("提交（调休）");
				} else {
					mOkBtn.setText("提交（换班）");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// The intent extras are read only when the stored uid is 0 or more.
		uid = SPManager.Profile.getUid();
		if (uid >= 0) {
			getIntentParams();
		}

	}

	// 获取初始化数据
	public void getIntentParams() {
		// The caller must put an Integer under "mscheduleId" and Long values under "startTime",
		// "endTime" and "scDate", plus a String under "zzwTime".
		mrecordId = (Integer) getIntent().getSerializableExtra("mscheduleId");
		startTime = (Long) getIntent().getSerializableExtra("startTime");
		endTime = (Long) getIntent().getSerializableExtra("endTime");
		zzwTime = (String) getIntent().getSerializableExtra("zzwTime");
		scDate = (Long) getIntent().getSerializableExtra("scDate");
		if (!"null".equals(endTime) && !"null".equals(startTime)
				&& !"null".equals(zzwTime) && !"null".equals(scDate)) {
			mTimeTxv.setText(DateUtil.formatDate(new Date(scDate)));
			// The shift line reads as zzwTime + "班", then the start and end times in brackets,
			// joined by "~".
			mZzwTxv.setText(zzwTime + "班   (" + DateUtil.formatTime(startTime)
					+ "~" + DateUtil.formatTime(endTime) + ")");
		}
	}

	// 申请之前进入前台进行验证
	public boolean isCheckParams() {
		boolean flag = true;
		// Only the approver is required. An empty swap person is allowed, and the request is then
		// sent with mDhUid still 0.
		if (TextUtils.isEmpty(mSpTxv.getText().toString())) {
			showToast("审批人员不能为空,请选择");
			flag = false;
		}
		return flag;
	}

	private void showPopMenu(View v, int type) {
		// A popup that is not showing is built anew, so it lists the people of this type.
		if (pop == null || !pop.isShowing()) {
			initPopMenu(type);
		}
		// Toggle: a popup that is showing is dismissed. Otherwise the popup just built drops down
		// below v.
		if (pop.isShowing()) {
			pop.dismiss();
		} else {
			pop.showAsDropDown(v);
		}
	}

	private void initPopMenu(final int type) {
		View view = LayoutInflater.from(this).inflate(R.layout.class_pop_show,
				null);
		ListView mCmLv = (ListView) view.findViewById(R.id.cm_lv);
		// Callers reach this only after filling the list for the given type, so each call builds a
		// new CommonAdapter over that list.
		if (type == 0) {
			if (mDhList != null && mDhList.size() > 0) {
				mAdapter = new CommonAdapter<GetMyApplyDhDataBean.MyApplyDh>(
						this, mDhList, R.layout.class_cmpop_items) {
					@Override
					public void convert(ViewHolder helper,
							GetMyApplyDhDataBean.MyApplyDh item) {
						helper.setText(R.id.cm_content_txv, item.getUname());
					}
				};
			}
		} else if (type == 1) {
			if (mZrList != null && mZrList.size() > 0) {
				mAdapter = new CommonAdapter<GetMyApplyZrDataBean.MyApplyZr>(
						this, mZrList, R.layout.class_cmpop_items) {
					@Override
					public void convert(ViewHolder helper,
							GetMyApplyZrDataBean.MyApplyZr item) {
						helper.setText(R.id.cm_content_txv, item.getUname());
					}
				};
			}
		}
		mCmLv.setAdapter(mAdapter);
		mCmLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A pick dismisses the popup and sets pop to null, so the next showPopMenu builds
				// a new popup for whichever field is tapped.
				if (type == 0) {
					mDhUid = mDhList.get(position).getUid();
					pop.dismiss();
					pop = null;
					mDhTxv.setText(mDhList.get(position).getUname());
				} else if (type == 1) {
					mZrUid = mZrList.get(position).getUid();
					pop.dismiss();
					pop = null;
					mSpTxv.setText(mZrList.get(position).getUname());
				}
			}
		});
		// The popup takes the approver field's width. It is focusable and outside-touchable with a
		// background set, so a touch outside it dismisses it.
		pop = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, false);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setWidth(mSpTxv.getWidth());
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		pop.setTouchable(true);
		pop.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
		// 除去点击popwindow自动取消的选中效果
		view.setFocusableInTouchMode(true);
		// The MENU key on the popup content toggles it. When hidden, the popup is rebuilt for the
		// same type under its own field; otherwise it is dismissed. Returning false leaves the key
		// event to other handlers.
		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& keyCode == KeyEvent.KEYCODE_MENU) {
					if (pop == null || !pop.isShowing()) {
						if (type == 1) {
							showPopMenu(findViewById(R.id.txv_cm_sp), type);
						} else if (type == 0) {
							showPopMenu(findViewById(R.id.txv_cm_dh), type);
						}
					} else {
						pop.dismiss();
					}
				}
				return false;
			}
		});
	}

	private void getMyApplyDhNet(final View v) {
		// Clearing mZrList here, and mDhList in getMyApplyZrNet, keeps at most one candidate list
		// filled at a time.
		if (mZrList != null && mZrList.size() > 0) {
			mZrList.clear();
		}
		BaseNetEntity.getInstance().sendGetParams(this, "正在调换人员...", false,
				new AsyncHttpResponseCallback<GetMyApplyDhDataBean>(
						GetMyApplyDhDataBean.class) {
					@Override
					public void onSuccess(
							GetMyApplyDhDataBean responeBean) {
						// A non-empty data list is added and popup type 0 opens under the tapped
						// field. A null or empty list shows a toast and no popup.
						if (responeBean.getData() != null
								&& responeBean.getData().size() > 0) {
							mDhList.addAll(responeBean.getData());
							showPopMenu(v, 0);
						} else {
							Toast.makeText(ClassManagerActivity.this, "没有调换人员",Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void onResponeFailure(BaseNetBean responeBean) {
						super.onResponeFailure(responeBean);
						Toast.makeText(ClassManagerActivity.this,"获取调换人员列表信息失败",Toast.LENGTH_LONG).show();
					}
				}, CSUrl.LP_MYAPPLYDH);
	}
    /**
    * @Description: 请求负责人人员接口
    * @param v
     */
	private void getMyApplyZrNet(final View v) {
		if (mDhList != null && mDhList.size() > 0) {
			mDhList.clear();
		}
		BaseNetEntity.getInstance().sendGetParams(this, "正在责任人员...", false,
				new AsyncHttpResponseCallback<GetMyApplyZrDataBean>(
						GetMyApplyZrDataBean.class) {
					@Override
					public void onSuccess(
							GetMyApplyZrDataBean responeBean) {
						for(int i=0;responeBean.getData() != null && i<responeBean.getData().size();i++){
							Log.i("INFO", responeBean.getData().get(i).getUname()+"============责任人员");
						}
						// Same flow as the swap-person fetch, but it fills mZrList and opens popup
						// type 1.
						if (responeBean.getData() != null
								&& responeBean.getData().size() > 0) {
							mZrList.addAll(responeBean.getData());
							showPopMenu(v, 1);
						} else {
							Toast.makeText(ClassManagerActivity.this, "没有责任人员",Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void onResponeFailure(BaseNetBean responeBean) {
						super.onResponeFailure(responeBean);
						Toast.makeText(ClassManagerActivity.this,"获取责任人员列表信息失败",Toast.LENGTH_LONG).show();
					}
				}, CSUrl.LP_MYAPPLYZR);

	}
	/**
	* @Description: 申请调班接口
	 */
	private void ApplyChangeShiftNet() {
		// With no network connection, a toast is shown and nothing is sent.
		if (!ConnectUtils.isNetworkConnected(this)) {
			Toast.makeText(this, R.string.network_isnot_available,
					Toast.LENGTH_SHORT).show();
			return;
		}
		ApplyChangeShiftSendDataBean applyChangeShiftSendDataBean = new ApplyChangeShiftSendDataBean();
		applyChangeShiftSendDataBean.recordId = mrecordId;
		applyChangeShiftSendDataBean.uid = uid;
		applyChangeShiftSendDataBean.inUid = mDhUid;
		// The date is sent through formatDate and the times through formatTime, the same forms
		// shown on screen.
		applyChangeShiftSendDataBean.fixDate = DateUtil
				.formatDate(new Date(scDate));
		applyChangeShiftSendDataBean.timeBegin = DateUtil
				.formatTime(startTime);
		applyChangeShiftSendDataBean.timeEnd = DateUtil.formatTime(endTime);
		applyChangeShiftSendDataBean.leader = mZrUid;

		BaseNetEntity.getInstance().sendPost(this, "正在提交申请调班的数据", true,
				new AsyncHttpResponseCallback<BaseNetBean>(BaseNetBean.class) {
					@Override
					public void onSuccess(BaseNetBean responeBean) {
						// On success, a toast is shown and the form closes.
						showToast("申请调班成功!");
						finish();
					}

					@Override
					public void onResponeFailure(BaseNetBean responeBean) {
						super.onResponeFailure(responeBean);
						int code = responeBean.getCode();
						// Two server codes get their own toast here. Any other code adds no toast
						// beyond what the base callback's failure handling does.
						switch (code) {
						case 10105005:
							showToast("申请调班失败或者什么错误");
							break;
						case 10105006:
							showToast("申请调班 其它错误(待定)");
							break;
						default:
							break;
						}
					}

				}, applyChangeShiftSendDataBean, CSUrl.LP_MYAPPLY);
	}

}
