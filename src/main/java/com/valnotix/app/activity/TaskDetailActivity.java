/*
 * Shows one task, fetched from the server by the id passed in the launching intent, and lets a
 * receiving user reply to it. initView wires the views and starts getData, whose success callback
 * fills the text fields, the attachment grid and the reply list, and hands the stored coordinate
 * string to the Baidu GeoCoder. The address comes back later in onGetReverseGeoCodeResult. Posting
 * a reply through taskReplyToNet reloads the details without a progress dialog, so the new reply
 * appears and the reply button can hide itself.
 */
package com.valnotix.app.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.valnotix.app.R;
import com.valnotix.app.adapter.PicGridAdapter;
import com.valnotix.app.adapter.TaskReplyAdapter;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.dialog.TaskReplyDialog;
import com.valnotix.app.net.AsyncHttpResponseCallback;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.net.request.TaskReplyReqBean;
import com.valnotix.app.net.response.AlarmTypeData;
import com.valnotix.app.net.response.BaseNetBean;
import com.valnotix.app.net.response.GetTaskListRespBean;
import com.valnotix.app.net.response.TaskReplyItemRespBean;
import com.valnotix.app.sys.SPManager;
import com.valnotix.app.utils.BaiduMapUtils;
import com.valnotix.app.utils.DensityUtil;
import com.valnotix.app.view.MyGridView;
import com.valnotix.app.widget.TopBarLayout;

import java.util.ArrayList;
import java.util.List;

public class TaskDetailActivity
		extends BaseActivity
		implements OnGetGeoCoderResultListener {
	private String TAG = TaskDetailActivity.class.getName();
	// 任务类型
	private TextView typeTv;
	// 发送人
	private TextView senderTv;
	// 接收人
	private TextView receiverTv;
	// 主题
	private TextView themeTv;
	// 描述
	private TextView descriptionTv;
	// 附件图片
	private MyGridView resMgv;
	// 位置图标
	private ImageView locationIv;
	// 位置信息
	private TextView locationTv;
	// 回复任务
	private Button taskReplyBtn;
	// 回复列表
	private ListView replyLv;
	// 接收人位置
	private LinearLayout mReceiver;

	/**
	 * Local table of task type names, filled by initAlarmList; a task's numeric type is used as a
	 * 1-based position in it.
	 */
	private List<AlarmTypeData> alarmTypeList;
	private long            taskId;

	// 地理编码服务
	GeoCoder mSearch = null;

	// 当前用户是否为接收人
	private boolean isReceiver = false;
	// 当前任务信息bean
	private GetTaskListRespBean.ContentItemBean itemBean = null;
	// 当前用户id
	private int uid = SPManager.Profile.getUid();

	public TaskDetailActivity() {
		alarmTypeList = new ArrayList<>();
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {
		setContentView(R.layout.task_detail_activity_layout);
		TopBarLayout tbl_title = (TopBarLayout) findViewById(R.id.tbl_title);
		tbl_title.setTitle("任务详情");
		// A missing extra gives 0, which is still sent as "?taskId=0".
		taskId = getIntent().getLongExtra("taskId", 0);
		Log.i(TAG, "taskId---" + taskId);
		isReceiver = getIntent().getBooleanExtra("isReceiver", false);
		// The listener must be set before initAddress can trigger a lookup; the result is
		// delivered to onGetReverseGeoCodeResult.
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);
		initAlarmList();
		mReceiver = (LinearLayout) findViewById(R.id.ll_receiver);
		mReceiver.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// receiverTv is only read on click, by which point initView has assigned it below;
				// an empty receiver text opens no dialog.
				if (receiverTv.getText().toString() != null && !"".equals(receiverTv.getText().toString())) {
					setTaskName(receiverTv.getText().toString());
				}
			}
		});
		typeTv = (TextView) findViewById(R.id.tv_type);
		senderTv = (TextView) findViewById(R.id.tv_sender);
		receiverTv = (TextView) findViewById(R.id.tv_receiver);
		themeTv = (TextView) findViewById(R.id.tv_theme);
		descriptionTv = (TextView) findViewById(R.id.tv_description);
		resMgv = (MyGridView) findViewById(R.id.mgv_gridview);
		locationIv = (ImageView) findViewById(R.id.iv_location);
		locationTv = (TextView) findViewById(R.id.tv_location);
		taskReplyBtn = (Button) findViewById(R.id.btn_task_reply);
		replyLv = (ListView) findViewById(R.id.mlv_reply);
		// The first load shows the progress dialog; later reloads after a reply pass false.
		getData(true);
	}

	// 显示接收人
	public void setTaskName(String uName) {
		LayoutInflater factory = LayoutInflater.from(this);
		final View layout = factory.inflate(R.layout.dialog_task_name, null);
		TextView txvName = (TextView) layout.findViewById(R.id.nametask_txv);
		txvName.setText((uName));
		Dialog dialog = new AlertDialog.Builder(this).create();
		dialog.setCanceledOnTouchOutside(true);
		// The custom layout is set after show(), because AlertDialog installs its own content when
		// first shown and would replace a view set earlier.
		dialog.show();
		dialog.getWindow().setContentView(layout);
	}

	// 获取任务详情数据
	public void getData(boolean isShowDialog) {
		String url = CSUrl.GET_TASK_DETAILS + "?taskId=" + taskId;
		BaseNetEntity.getInstance().sendGetParams(this, "请求任务详情中", isShowDialog, new AsyncHttpResponseCallback<TaskReplyItemRespBean>(TaskReplyItemRespBean.class) {
			@Override
			public void onSuccess(TaskReplyItemRespBean bean) {
				itemBean = bean.getData();
				// Types 1 to 7 map to positions 0 to 6, so type 3 shows the third entry added in
				// initAddress's sibling initAlarmList.
				typeTv.setText(alarmTypeList.get(itemBean.getType() - 1).getTypeName());
				senderTv.setText(itemBean.getUname());
				receiverTv.setText(bean.getData().getRecipientNames());
				themeTv.setText(bean.getData().getTitle());
				descriptionTv.setText(bean.getData().getContent());
				// 显示附件信息
				if (bean.getData().getFileUrls() != null && !"".equals(bean.getData().getFileUrls().trim())) {
					PicGridAdapter picAdapter = new PicGridAdapter(TaskDetailActivity.this, handlerAttam(bean.getData().getFileUrls()), 0);
					resMgv.setAdapter(picAdapter);
				}
				// 显示位置信息
				initAddress(bean.getData().getLocation());
				// 初始化回复列表
				initRelyList(bean.getData().getReply());
			}
		}, url);
	}

	// 通过位置信息 获取 地址
	public void initAddress(String locationStr) {
		// The location is stored as "longitude,latitude": for "116.40,39.90" address[0] is 116.40
		// and address[1] is 39.90, so the LatLng is built as (39.90, 116.40).
		if (locationStr != null && !"".equals(locationStr)) {
			String[] address = locationStr.split(",");
			if (address.length >= 2 && mSearch != null) {
				// The geocode call is asynchronous; locationTv is filled later by the listener
				// callback.
				LatLng xmLatLng = new LatLng(Double.parseDouble(address[1]), Double.parseDouble(address[0]));
				mSearch.reverseGeoCode(new ReverseGeoCodeOption()
						.location(xmLatLng));
			}
		}
	}

	// 初始化回复列表  任务发送人不能有回复  通过回复人的id决定是否显示按钮信息
	private void initRelyList(List<GetTaskListRespBean.RepleyItemBean> replyList) {
		// A receiver sees the button only until one reply in the list carries their uid; for
		// example, uid 12 with replies from uids 7 and 12 hides it. For a non-receiver the button
		// keeps its layout visibility.
		if (isReceiver) {
			int viewShow = View.VISIBLE;
			for (GetTaskListRespBean.RepleyItemBean item : replyList) {
				if (uid == item.getUid()) {
					viewShow = View.GONE;
					break;
				}
			}
			taskReplyBtn.setVisibility(viewShow);
		}
		// A new adapter is built on every load, so a reload after replying replaces the whole
		// list.
		TaskReplyAdapter adapter = new TaskReplyAdapter(this, replyList);
		replyLv.setAdapter(adapter);
	}

	public void initAlarmList() {
		alarmTypeList.add(new AlarmTypeData(1, "紧急集合"));
		alarmTypeList.add(new AlarmTypeData(2, "前往支援"));
		alarmTypeList.add(new AlarmTypeData(3, "会议通知"));
		alarmTypeList.add(new AlarmTypeData(4, "设卡盘查"));
		alarmTypeList.add(new AlarmTypeData(5, "协助勤务"));
		alarmTypeList.add(new AlarmTypeData(6, "布控查缉"));
		alarmTypeList.add(new AlarmTypeData(7, "人员协查"));
	}

	// 处理附件路径
	private List<String> handlerAttam(String attachments) {
		// Splits the comma-joined URL list, so "a.jpg,b.jpg" gives two entries; String.split drops
		// trailing empty pieces, so "a.jpg," gives one.
		String[] addres = attachments.split(",");
		List<String> mlist = new ArrayList<>();
		for (String item : addres) {
			mlist.add(item);
		}
		return mlist;
	}

	private void handlerReciever() {

	}

	//任务回复
	public void taskReply(View view) {
		TaskReplyDialog dialog = new TaskReplyDialog(this, new TaskReplyDialog.OnSendListener() {
			@Override
			public void onSend(String msg) {
				taskReplyToNet(msg);
			}

			@Override
			public void onCancel() {

			}
		});
		dialog.show();
		// Called after show() so the dialog window exists and its attributes can be changed.
		setPlateDialogPlace(dialog, 0, DensityUtil.dip2px(this, 91));
	}

	// 提交回复信息
	public void taskReplyToNet(String content) {
		TaskReplyReqBean beanRep = new TaskReplyReqBean();
		beanRep.setContent(content);
		beanRep.setTaskId(taskId);
		// The reply carries the uid cached at construction and the current profile name.
		beanRep.setUid(uid);
		beanRep.setUname(SPManager.Profile.getUname());
		BaseNetEntity.getInstance().sendPost(this, "提交评论中", true, new AsyncHttpResponseCallback<BaseNetBean>(BaseNetBean.class) {
			@Override
			public void onSuccess(BaseNetBean bean) {
				// Reloads silently so the new reply shows and initRelyList can hide the reply
				// button for this user.
				getData(false);
			}
		}, beanRep, CSUrl.REPLY_TASK);
	}

	// 跳转到位置信息
	public void onMyLocation(View view) {
		// Opens the map screen with the task's own coordinate string converted by BaiduMapUtils,
		// not with the geocoded address text.
		if (itemBean != null) {
			Intent intent = new Intent(this, LocationActivity.class);
			intent.putExtra("location", BaiduMapUtils.getLatLngByString(itemBean.getLocation()));
			startActivity(intent);
		}
	}
	private void setPlateDialogPlace(Dialog dg, int x, int y) {
		Window dialogWindow = dg.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Pins the dialog to the bottom of the screen and stretches it to full width.
		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		dialogWindow.setAttributes(lp);
	}

	@Override
	protected void onDestroy() {
		if (mSearch != null) {
			mSearch.destroy();
			mSearch = null;
		}
		super.onDestroy();
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// Shows the address resolved from the coordinates requested in initAddress.
		locationTv.setText(result.getAddress());
	}

}
