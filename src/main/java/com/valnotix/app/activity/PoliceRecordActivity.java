/*
 * Composes a duty record that is posted with one media attachment. initView wires the views, fills
 * the shared alarmReqBean with the user id and a fallback message type, then starts two
 * asynchronous steps. One loads the theme types, and the first entry becomes the default type and
 * label. The other asks for a location fix, which writes "longitude,latitude" into the request.
 * The user attaches a recording as resItem and may pick another theme from a drop-down popup, and
 * toComfire checks the text, attachment and location before posting the request together with the
 * file.
 */
package com.valnotix.app.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.valnotix.app.R;
import com.valnotix.app.adapter.AlarmTypeAdapter;
import com.valnotix.app.basic.core.MixLocation;
import com.valnotix.app.bean.MyLocationBean;
import com.valnotix.app.bean.ResItemBean;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.dialog.ConfirmDialog;
import com.valnotix.app.dialog.SelectMediaDialog;
import com.valnotix.app.net.AsyncHttpResponseCallback;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.net.request.CreatAlarmReqBean;
import com.valnotix.app.net.response.AlarmTypeData;
import com.valnotix.app.net.response.BaseNetBean;
import com.valnotix.app.net.response.PoliceAlarmTypeRespBean;
import com.valnotix.app.patrol.core.MixLocationService;
import com.valnotix.app.sys.SPManager;
import com.valnotix.app.utils.CommonUtils;
import com.valnotix.app.utils.DensityUtil;
import com.valnotix.app.widget.TopBarLayout;

import java.util.ArrayList;
import java.util.List;

public class PoliceRecordActivity extends BaseActivity {
	private TextView themeTv;
	private EditText descriptionEdt;
	private EditText descriptionEdt2;
	 private TopBarLayout topbar;
	 private TextView inputLengthTv;
	 private ImageView locationIv;
	 private TextView locationTv;
	 private ImageView picIv_4;
	 /**
	  * Request codes for startActivityForResult; onActivityResult acts only on VIDEO and AUDIO, so
	  * TAKEPHOTO and PHOTO results are ignored.
	  */
	 public static final int TAKEPHOTO = 1;
	 public static final int PHOTO = 2;
	 public static final int VIDEO = 3;
	 public static final int AUDIO = 4;
	 /**
	  * An empty string means no attachment is held; the long-press handler uses this to decide
	  * whether there is anything to delete.
	  */
	 private String filePath = "";
	/** 选的照片个数 */
	@SuppressWarnings("unused")
	private int count = 0;
	@SuppressWarnings("unused")
	private String IMAGE_PHOTO = "image/*";
	@SuppressWarnings("unused")
	private String MEDIA_AUDIO = "audio/*";
	@SuppressWarnings("unused")
	private String MEDIA_VIDEO = "video/*";

	/** 主题集合 */
	private List<AlarmTypeData> alarmTypeList = new ArrayList<AlarmTypeData>();
	/** 主题类型 */
	private AlarmTypeData alarmType;
	/** 主题选择窗口 */
	private View popupView;
	/** 选择窗口显示 **/
	private ListView alarmLv;
	/** 发送的请求参数 */
	private CreatAlarmReqBean alarmReqBean = new CreatAlarmReqBean();
	/** 文件上传实体 */
	private ResItemBean resItem = null;
	/**
	 * Maximum description length, shared by the live counter and the submit check.
	 */
	private final int inputLenght = 250;
	/** 百度的坐标定位 */
	private BDLocation myBDLocation = null;
	/** 原始图片的路径 */
	private String picUrl = Environment.getExternalStorageDirectory() + "/";

	/**
	 * Theme popup, null until the first popAwindow call and reused after that.
	 */
	PopupWindow window;

	@Override
	protected void initView() {
		setContentView(R.layout.police_record_layout);
		topbar = (TopBarLayout) this.findViewById(R.id.tbl_title);
		topbar.setTitle("勤务记录");
		topbar.setRightViewText("提交");
		topbar.setRigthViewTypeMode(TopBarLayout.RightViewTypeMode.TEXT);
		topbar.setRightTxvOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				toComfire();
			}
		});
		themeTv = (TextView) this.findViewById(R.id.tv_theme);
		descriptionEdt = (EditText) this.findViewById(R.id.edt_description);
		inputLengthTv = (TextView) this.findViewById(R.id.tv_input_length);
		locationIv = (ImageView) this.findViewById(R.id.iv_location);
		locationTv = (TextView) this.findViewById(R.id.tv_location);
		picIv_4 = (ImageView) this.findViewById(R.id.iv_pic4);
		// Tapping the attachment slot starts video recording, and the result comes back in
		// onActivityResult under VIDEO.
		picIv_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PoliceRecordActivity.this,
						RecordVideoActivity.class);
				startActivityForResult(intent, VIDEO);
			}
		});
		picIv_4.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// Deletion is offered only when an attachment exists; returning true consumes the
				// long press either way, so no click follows it.
				if (!"".equals(filePath)) {
					onMediaLong();
				}
				return true;
			}
		});
		descriptionEdt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The counter uses the trimmed text: 260 characters turn it red with 10 reported
				// over the limit, while 40 characters show the count in black.
				String desStr = descriptionEdt.getText().toString().trim();
				int length = desStr.length();
				inputLengthTv.setVisibility(View.VISIBLE);
				if (length > inputLenght) {
					inputLengthTv.setTextColor(0xffff0000);
					inputLengthTv.setText("已超出" + (length - inputLenght) + "个字符");
				} else {
					inputLengthTv.setTextColor(0xff000000);
					inputLengthTv.setText("当前字符数：" + length);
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
		alarmReqBean.setUid(SPManager.Profile.getUid());
		// 101 stays the type while no theme has been loaded.
		alarmReqBean.setMsgType(101);
		// Both calls are asynchronous, so the theme list and the location may still be unset when
		// the user taps submit.
		getAlarmType();
		getLocation(null);
	}

	/**
	 * 获取警情类型
	 * 
	 */
	private void getAlarmType() {
		// Shows a progress message while fetching the theme types. On success it appends them to
		// alarmTypeList, which the popup adapter reads, and makes the first entry the default
		// message type and label.
		BaseNetEntity.getInstance().sendGetParams(this, "获取主题中", true,
				new AsyncHttpResponseCallback<PoliceAlarmTypeRespBean>(
						PoliceAlarmTypeRespBean.class) {
					@Override
					public void onSuccess(PoliceAlarmTypeRespBean bean) {
						if (bean.getData() != null) {
							alarmTypeList.addAll(bean.getData());
							alarmReqBean.setMsgType(bean.getData().get(0)
									.getMsgType());
							themeTv.setText(bean.getData().get(0).getTypeName());
						}
					}
				}, CSUrl.GET_ALARM_TYPE);
	}

	@Override
	protected void initData() {
	}

	/**
	 * 上传
	 */
	private void toComfire() {
		// The checks run in this order and stop at the first failure: empty text, text over 250
		// characters (untrimmed here, unlike the counter), no attachment, no location string.
		String msg = descriptionEdt.getText().toString();
		if ("".equals(msg)) {
			Toast.makeText(this, "请输入警情内容", Toast.LENGTH_SHORT).show();
		} else if (msg.length() > inputLenght) {
			Toast.makeText(this, "输入的内容过长，最大长度为" + inputLenght + "个字符",
					Toast.LENGTH_SHORT).show();
		} else if (resItem == null) {
			Toast.makeText(this, "请选择上传的文件", Toast.LENGTH_SHORT).show();
		} else if ("".equals(alarmReqBean.getLocation())) {
			Toast.makeText(this, "请选择位置", Toast.LENGTH_SHORT).show();
		} else {
			// The message type comes from the picked theme, or the loaded default if none was picked.
			if (alarmType != null) {
				alarmReqBean.setMsgType(alarmType.getMsgType());
			}
			alarmReqBean.setContent(msg);
			// The request carries only the single attachment held in resItem.
			List<ResItemBean> filelist = new ArrayList<ResItemBean>();
			filelist.add(resItem);
			BaseNetEntity.getInstance().sendPostParamsFile(this, "上传中....",
					true, new AsyncHttpResponseCallback<BaseNetBean>(
							BaseNetBean.class) {
						@Override
						public void onSuccess(BaseNetBean bean) {
							Toast.makeText(PoliceRecordActivity.this, "上传成功",
									Toast.LENGTH_SHORT).show();
							// RESULT_OK tells the calling screen that a record was created, and
							// then this screen closes.
							setResult(RESULT_OK);
							finish();
						}
					}, alarmReqBean, filelist, CSUrl.NEW_CREAT_ALARM);
		}
	}

	/**
	 * 主题选择
	 * 
	 * @param view
	 */
	public void toTheme(View view) {
		popAwindow(themeTv);
	}

	/**
	 * 获取位置信息
	 * 
	 * @param view
	 *            获取位置图标
	 */
	public void getLocation(View view) {
		// The first call requests a fix. Once a fix is stored, later taps open LocationActivity
		// with those coordinates instead of locating again.
		if (myBDLocation == null) {
			MixLocation.getLocation(PoliceRecordActivity.this,
					new MixLocationService.MixBDLocationLisener() {

						@Override
						public void onLocationChanged(BDLocation location) {
							// Without a resolved address, the label falls back to the "addr" value
							// saved in the "tower_location" preferences, or to empty text when
							// none is saved.
							if (location.getAddrStr() == null) {
								String addr = getSharedPreferences(
										"tower_location", MODE_PRIVATE)
										.getString("addr", "");
								locationTv.setText(addr);
							} else {
								locationTv.setText(location.getAddrStr());
							}
							// Longitude comes first: 116.4 and 39.9 give "116.4,39.9", the value
							// that the submit check requires.
							alarmReqBean.setLocation(location.getLongitude()
									+ "," + location.getLatitude());
							myBDLocation = location;
						}
					}, true);
		} else {
			Intent intent = new Intent(PoliceRecordActivity.this,
					LocationActivity.class);
			MyLocationBean location = new MyLocationBean(
					myBDLocation.getLongitude(), myBDLocation.getLatitude());
			intent.putExtra("location", location);
			startActivity(intent);
		}
	}

	/**
	 * 选择音视频
	 */
	@SuppressWarnings("unused")
	private void onPic4() {
		// Offers audio or video recording with their own request codes; the photo choices do
		// nothing.
		SelectMediaDialog mediaDialog = new SelectMediaDialog(this,
				new SelectMediaDialog.MediaSellectListener() {

					@Override
					public void onCheckTackPic() {
					}

					@Override
					public void onCheckPhoto() {
					}

					@Override
					public void onCheckAudio() {
						Intent intent = new Intent(PoliceRecordActivity.this,
								AudioActivity.class);
						startActivityForResult(intent, AUDIO);
					}

					@Override
					public void onCheckVideo() {
						Intent intent = new Intent(PoliceRecordActivity.this,
								RecordVideoActivity.class);
						startActivityForResult(intent, VIDEO);
					}

					@Override
					public void onCancel() {
					}

				}, SelectMediaDialog.ShowItemTypeEnum.VideoAudio);

		mediaDialog.show();
		// Places the dialog after it is shown, docking it at the bottom of the screen.
		setPlateDialogPlace(mediaDialog, 0,
				DensityUtil.dip2px(PoliceRecordActivity.this, 91));
	}

	/**
	 * 设置显示位置
	 * 
	 * @param dg
	 * @param x
	 *            x坐标
	 * @param y
	 *            y坐标
	 */
	private void setPlateDialogPlace(Dialog dg, int x, int y) {
		// Pins the dialog window to the bottom centre and stretches it to full width.
		Window dialogWindow = dg.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		dialogWindow.setAttributes(lp);
	}

	/**
	 * 响应intent回调
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results fall through, so the current attachment stays as it was.
		if (resultCode == RESULT_OK) {
			if (requestCode == VIDEO) {
				// A video returns its path under "filePath". Its thumbnail becomes the slot
				// background, and the new resItem replaces any earlier attachment.
				filePath = data.getStringExtra("filePath");
				// setBackground exists only from API 16, so older devices use the deprecated
				// setBackgroundDrawable.
				if (Build.VERSION.SDK_INT < 16) {
					picIv_4.setBackgroundDrawable(new BitmapDrawable(CommonUtils
							.getVideoThumbnail(filePath)));
				} else {
					picIv_4.setBackground(new BitmapDrawable(CommonUtils
							.getVideoThumbnail(filePath)));
				}
				resItem = new ResItemBean(filePath, ResItemBean.FileTypeEnum.Video);
			}
			if (requestCode == AUDIO) {
				// An audio recording returns its path under "fileName" and shows a voice icon
				// instead of a thumbnail.
				filePath = data.getStringExtra("fileName");
				picIv_4.setBackgroundResource(R.drawable.ic_voice);
				resItem = new ResItemBean(filePath, ResItemBean.FileTypeEnum.Audio);
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 长按事件
	 */
	private void onMediaLong() {
		ConfirmDialog dialog = new ConfirmDialog(PoliceRecordActivity.this,
				new ConfirmDialog.OnOKListener() {
					@Override
					public void onOk() {
						// Clearing all three restores the empty slot. The long press is ignored
						// again, and submission is blocked until a new file is attached.
						filePath = "";
						picIv_4.setBackgroundResource(R.drawable.ic_plus);
						resItem = null;
					}
				});
		dialog.show();
		dialog.setMsg("确认删除？");
	}

	/**
	 * 加载主题选择窗口
	 * 
	 * @param parent
	 */
	public void popAwindow(View parent) {

		// Built only once, and the list width is taken from the anchor's width at that first call.
		if (window == null) {
			LayoutInflater inflater = (LayoutInflater) this
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			popupView = inflater.inflate(
					R.layout.mk_search_member_popwindow, null);

			alarmLv = (ListView) popupView.findViewById(R.id.lv_content);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) alarmLv
					.getLayoutParams();
			lp.width = parent.getWidth();
			alarmLv.setLayoutParams(lp);
			alarmLv.setAdapter(new AlarmTypeAdapter(PoliceRecordActivity.this,
					alarmTypeList));

			// 创建PopupWindow对象，指定宽度和高度
			window = new PopupWindow(popupView);
			window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// Picking a theme sets alarmType, which toComfire uses to override the default message
		// type, and then the popup closes.
		alarmLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				alarmType = alarmTypeList.get(position);
				themeTv.setText(alarmType.getTypeName());
				window.dismiss();
			}
		});

		// 设置好参数之后再show

		window.setFocusable(true);
		window.update();
		window.showAsDropDown(parent);
		window.setOutsideTouchable(true);

		// 点击列表区域外时关闭窗口
		popupView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// When the finger lifts, a touch above the list container's top or below the
				// popup's bottom dismisses it; returning true consumes every touch on the popup
				// view.
				int height = popupView.findViewById(R.id.ll_popwindow).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height || y > popupView.getHeight()) {
						window.dismiss();
					}
				}
				return true;
			}
		});
	}

}
