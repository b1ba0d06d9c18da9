/*
 * Home-screen fragment that builds one of two dashboards from the login_type argument: 0 gives the
 * temporary-user layout, and any other value gives the regular one. All tiles share one
 * MyOnClickListener, which maps view ids to helper methods that start activities or in-app web
 * pages. The regular layout also fills a banner carousel from announcements. It reads the local
 * cache or downloads fresh ones, depending on whether the server's version number matches the one
 * kept in SPManager, and it posts the current location once per fragment instance. The temporary
 * layout instead requests the user's application status, which toShenqing later reads, and
 * onResume refreshes data after the first load and sets the alarm icon's animation.
 */
package com.valnotix.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.valnotix.app.MyApplication;
import com.valnotix.app.R;
import com.valnotix.app.activity.AttendanceManagementActivity;
import com.valnotix.app.activity.CellPhoneClockActivity;
import com.valnotix.app.activity.CustomMadeCollectActivity;
import com.valnotix.app.activity.LookApplyStuatsActivity;
import com.valnotix.app.activity.OneKeyAlarmSupportActivity;
import com.valnotix.app.activity.OneKeyAlarmUserActivity;
import com.valnotix.app.activity.PoliceAffairsActivity;
import com.valnotix.app.activity.PoliceRecordActivity;
import com.valnotix.app.activity.ScoutsCalendarActivity;
import com.valnotix.app.activity.SignActivity;
import com.valnotix.app.activity.TaskManagerMainActivity;
import com.valnotix.app.announcement.model.Announcement;
import com.valnotix.app.basic.core.MixLocation;
import com.valnotix.app.basic.db.LocalDbHelper;
import com.valnotix.app.basic.model.MenuItem;
import com.valnotix.app.basic.model.PagedDataBean;
import com.valnotix.app.basic.ui.activity.WorktopActivity;
import com.valnotix.app.basic.utils.FuncGoto;
import com.valnotix.app.carcollection.InformationCollectionActivity;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.constant.Constant;
import com.valnotix.app.dialog.MorePop;
import com.valnotix.app.net.AsyncHttpResponseCallback;
import com.valnotix.app.net.AsyncHttpResponsePagedCallback;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.net.request.NewspapersJsonArrayData;
import com.valnotix.app.net.request.NewspapersSendData;
import com.valnotix.app.net.response.BaseNetBean;
import com.valnotix.app.net.response.GetApplyStuatsRespBean;
import com.valnotix.app.net.response.GetVersionRespBean;
import com.valnotix.app.net.response.NewspapersGetDataBean;
import com.valnotix.app.patrol.core.MixLocationService;
import com.valnotix.app.sys.SPManager;
import com.valnotix.app.utils.CommonUtils;
import com.valnotix.app.utils.ConnectUtils;
import com.valnotix.app.utils.PatrolUtil;
import com.valnotix.app.utils.TimeUtils;
import com.valnotix.app.view.ImageCycleView;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;

/**
 * 首页
 */
public class IndexFragment extends Fragment {
	private LinearLayout mRight;
	private RelativeLayout iconsRl;
	private View mView;
	private ImageCycleView mImageCycleView;

	public static final int INFOR_NOTICE_REQUEST_CODE = 22;

	private int applyStatusCode;
	private GetApplyStuatsRespBean applyStatusBean;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i("INFO", "Index onCreateView");

		// The arguments bundle must be set before the fragment is shown, because a null bundle
		// throws here, outside the try; a missing key defaults to 1, the regular layout.
		Bundle arguments = getArguments();
		loginType = arguments.getInt("login_type", 1);

		// One listener instance serves every tile and switches on the view id, so a new tile needs
		// both a setOnClickListener call and a matching case there.
		MyOnClickListener l = new MyOnClickListener();
		// Any exception while inflating or wiring views is only printed, so the method can return
		// a null or partly wired view.
		try {
			// 临时用户和普通用户布局不同进行区别判断
			if (loginType == 0) {
				mView = inflater.inflate(R.layout.temp_user_main, container,
						false);

				View shenheView = mView.findViewById(R.id.shenhe_iv);
				shenheView.setOnClickListener(l);

				View infoView = mView.findViewById(R.id.information_iv);
				infoView.setOnClickListener(l);

				iconsRl = (RelativeLayout) mView.findViewById(R.id.icons_rl);

				ImageView bannerView = (ImageView) mView
						.findViewById(R.id.banner);
				bannerView.setImageBitmap(CommonUtils.getBitmapFormRes(
						getActivity(), R.drawable.bgjingl));
				// Temporary users get the status only here, because getNoticeData is not called on
				// this path; isFirstGetNotice therefore stays true and onResume does not request
				// it again.
				getApplyStatus();
				// 在这里发送获取申请状态请求,不需要每次发送
			} else {// 普通用户
				mView = inflater.inflate(R.layout.index_fragment, container,
						false);

				View infoView = mView.findViewById(R.id.information_iv);
				infoView.setOnClickListener(l);

				View kaoqingView = mView.findViewById(R.id.kaoqing_iv);
				View missionView = mView.findViewById(R.id.mission_iv);
				View seekView = mView.findViewById(R.id.seeking_iv);
				View worklogView = mView.findViewById(R.id.worklog_iv);
				View carView = mView.findViewById(R.id.car_iv);
				View hitcardView = mView.findViewById(R.id.hitcard_iv);
				View leftView = mView.findViewById(R.id.left_iv);
				View rightView = mView.findViewById(R.id.right_iv);
				View inforNoticeView = mView.findViewById(R.id.infor_notice_ll);

				View moreView = mView.findViewById(R.id.main_more_ll);
				moreView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(getActivity(),
								WorktopActivity.class));
					}
				});

				View signView = mView.findViewById(R.id.main_sign_ll);
				signView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(getActivity(),
								SignActivity.class));
					}
				});

				leftView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						FuncGoto.startH5Cordova("/mobile/super/supervisor.html",
								"实时督导", getActivity());
					}
				});

				iconsRl = (RelativeLayout) mView.findViewById(R.id.icons_rl);

				kaoqingView.setOnClickListener(l);
				missionView.setOnClickListener(l);
				seekView.setOnClickListener(l);
				worklogView.setOnClickListener(l);
				carView.setOnClickListener(l);
				hitcardView.setOnClickListener(l);
				inforNoticeView.setOnClickListener(l);
				rightView.setOnClickListener(l);

				// onekeyIv is assigned only in this branch, so it stays null for temporary users
				// and onResume skips the icon update.
				onekeyIv = (ImageView) mView.findViewById(R.id.right_icon_iv);
				// Returning true consumes the long press, so the click listener below does not
				// also fire for it.
				onekeyIv.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View arg0) {
						startActivity(new Intent(getActivity(),
								OneKeyAlarmUserActivity.class));
						return true;
					}
				});
				onekeyIv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A receiverAlarmId of 0 or above counts as an alarm to assist with; a
						// negative value shows the toast instead.
						if (MyApplication.receiverAlarmId >= 0) {
							startActivity(new Intent(getActivity(),
									OneKeyAlarmSupportActivity.class));
						} else {
							Toast.makeText(getActivity(), "您目前没有协助的报警",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
				onekeyIv.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Vibrates for 300 ms on each press; returning false leaves the event
						// unconsumed, so the click and long-click listeners still fire.
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							Vibrator vibrator = (Vibrator) getActivity()
									.getSystemService(Context.VIBRATOR_SERVICE);
							vibrator.vibrate(300);
						}

						return false;
					}
				});

				mImageCycleView = (ImageCycleView) mView
						.findViewById(R.id.icv_topView);
				// Called with false, so a regular user's location is uploaded once from here;
				// loadData then starts the announcement request, whose callback replaces list
				// later.
				this.getNoticeData(false);
				loadData();
				// The list is new and empty, so the placeholder branch below always runs. The
				// carousel first shows a single local banner with empty text until fillNoticeData
				// supplies real entries.
				list = new ArrayList<ImageCycleView.ImageInfo>();

				if (list.isEmpty()) {
					ImageCycleView.announcementListIsEmpty = true;
					list.add(new ImageCycleView.ImageInfo(R.drawable.bgjingl,
							"", ""));
				} else {
					ImageCycleView.announcementListIsEmpty = false;
				}

				mImageCycleView
						.loadData(
								list,
								new ImageCycleView.LoadImageCallBack() {

									@Override
									public ImageView loadAndDisplay(
											final ImageCycleView.ImageInfo imageInfo) {
										ImageView imageView = null;
										// Only the placeholder entry (flag set and the placeholder's
										// resource id) is shown as a local resource; every other image
										// string is loaded by BitmapUtils.
										if (ImageCycleView.announcementListIsEmpty
												&& imageInfo.image.toString()
														.equals(String.valueOf(R.drawable.bgjingl))) {

											imageView = new ImageView(
													getContext());
											imageView
													.setImageResource(Integer
															.parseInt(imageInfo.image
																	.toString()));

										} else {
											// A new BitmapUtils is built for each image, and
											// display loads the image string into the freshly
											// created view.
											BitmapUtils bitmapUtils = new BitmapUtils(
													getContext());
											imageView = new ImageView(
													getContext());

											bitmapUtils.display(imageView,
													imageInfo.image.toString());

											// Only entries with a non-empty value get a tap
											// handler; the string is held in a final local so the
											// anonymous listener can pass it to link.
											if (!"".equals(imageInfo.value)) {
												final Object url = imageInfo.value
														.toString();
												imageView
														.setOnClickListener(new View.OnClickListener() {

															@Override
															public void onClick(
																	View arg0) {
																link(url
																		.toString());
															}
														});
											}

										}

										return imageView;
									}

								});

			}
		} catch (Exception z) {
			z.printStackTrace();
		}

		return mView;
	}

	private List<ImageCycleView.ImageInfo> list;

	private int loginType = 0;

	/**
	 * Pushes the current list to the carousel; when the carousel view was never looked up, as in
	 * the temporary layout, nothing is shown.
	 */
	private void loadAnnouncementList() {
		if (mImageCycleView != null) {

			mImageCycleView.setData(list);
		}
	}

	private List<Announcement> announcementList;

	private TextView noticeView;

	private void loadData() {

		final String url = CSUrl.SERVER_ADDRESS
				+ "announcement/get_announcement_version";

		BaseNetEntity.getInstance().sendGetParams(getActivity(), "获取公告消息",
				false, new AsyncHttpResponseCallback<GetVersionRespBean>(
						GetVersionRespBean.class) {

					@Override
					public void onSuccess(GetVersionRespBean respInfo) {
						Integer noticeVersion = respInfo.getData().getVersion();
						Long noticeLastUpdateTime = respInfo.getData()
								.getLastUpdateTime();

						Integer vewsion = SPManager.SystemInfo
								.getNoticeMaxVersion();
						// The comparison is null-safe: both null or equal versions count as
						// unchanged, and only then is the cache read. For example, stored 3 and
						// server 3 reads the published rows (status 1) from the database, while
						// stored 3 and server 4 downloads the list.
						if (vewsion == null ? noticeVersion == null
								: vewsion.equals(noticeVersion)) {
							WhereBuilder whereBuilder = WhereBuilder.b(
									"status", "=", 1);
							announcementList = LocalDbHelper.getInstance()
									.queryAll(Announcement.class, whereBuilder,
											"status", false);
							fillNoticeData(announcementList);
						} else {
							// The new version is saved before the list is fetched, so the next
							// call with the same server version reads the cache whatever that
							// download's outcome.
							SPManager.SystemInfo
									.setNoticeMaxVersion(noticeVersion);
							getAnnouncementInfo();
						}
					}
				}, url);
	}

	private void getAnnouncementInfo() {
		final String url = CSUrl.SERVER_ADDRESS
				+ "announcement/get_announcement_list?pageNumber=%d&pageSize=%d";
		// Always asks for the first page of ten, giving pageNumber=1&pageSize=10; fillNoticeData
		// then shows at most five of them.
		String urlSub = String.format(url, 1, 10);

		BaseNetEntity.getInstance().sendGetParams(getActivity(), "获取公告消息",
				false, new AsyncHttpResponsePagedCallback<Announcement>(
						Announcement.class) {
					@Override
					public void onSuccess(PagedDataBean<Announcement> bean) {
						announcementList = bean.getData().getContent();
						// Null page content skips the cache write but still reaches
						// fillNoticeData, which then builds an empty list.
						if (announcementList != null) {
							LocalDbHelper.getInstance().saveOrUpdate(
									announcementList);
						}
						fillNoticeData(announcementList);
					}

				}, urlSub);
	}

	/**
	 * Turns announcements into carousel entries, rebuilding list from scratch on each call and
	 * then handing it to the carousel.
	 */
	private void fillNoticeData(List<Announcement> announcementList) {
		Log.i("INFO", "获取社区公告管理");
		ImageCycleView.ImageInfo imageInfo;
		list = new ArrayList<ImageCycleView.ImageInfo>();
		String attachments;
		// The flag is cleared before the loop, so the carousel callback treats every entry built
		// here as a remote image, even when none is added.
		ImageCycleView.announcementListIsEmpty = false;
		for (int i = 0; announcementList != null && i < announcementList.size(); i++) {
			// i counts every position, published or not, so only the first five positions are
			// examined. For example, if two of those five have another status, three entries are
			// shown.
			if (i < 5) {// 最多显示5条
				if (announcementList.get(i).getStatus() != null
						&& announcementList.get(i).getStatus() == 1) {// 显示已发布的公告
					attachments = announcementList.get(i).getAttachments();
					// Only the first attachment is used: "a.jpg,b.jpg" becomes "a.jpg", which is
					// then appended to SERVER_ADDRESS.
					if (attachments != null && attachments.contains(","))
						attachments = attachments.split(",")[0];

					String announcementTitle = ""; // 公告通道显示的内容
					if (announcementList.get(i).getTitle() != null) {
						// Titles longer than 20 characters keep their first 21 characters plus
						// "...", so a 30-character title becomes 24 characters; a null title
						// leaves the empty string.
						if (announcementList.get(i).getTitle().length() > 20) {
							announcementTitle = announcementList.get(i)
									.getTitle().substring(0, 21)
									+ "...";
						} else {
							announcementTitle = announcementList.get(i)
									.getTitle();
						}
					}

					imageInfo = new ImageCycleView.ImageInfo(CSUrl.SERVER_ADDRESS
                                    + attachments, announcementTitle,
							announcementList.get(i).getLink());
					list.add(imageInfo);
				}
			} else
				break;
		}
		loadAnnouncementList();
	}

	/**
	 * Opens an announcement link as an in-app web page; links containing the fixed forum prefix
	 * are first rewritten onto CSUrl.BBS.
	 */
	private void link(String url) {
		String newUrl = url;
		if (url.indexOf("http://203.0.113.28/tsbbs/forum.php?") >= 0) {
			// Only the text after the first "?" and before any second one is kept, so
			// "...forum.php?mod=view&tid=5" becomes CSUrl.BBS + "?mod=view&tid=5".
			String[] spArray = url.split("\\?");
			if (spArray != null) {
				newUrl = CSUrl.BBS + "?" + url.split("\\?")[1];

			}
		}
		FuncGoto.startH5Cordova(newUrl, "系统公告跳转页面",
				IndexFragment.this.getActivity());
	}

	/**
	 * Counts uploads made by this fragment instance; once it reaches 1, every later location
	 * callback returns early.
	 */
	int uploadTime = 0;

	// 只上传一次当前位置
	public void uploadTracks() {
		// Requests a location and, when a fix passes the legality check, posts it as a single
		// track point.
		MixLocation.getLocation(new MixLocationService.MixBDLocationLisener() {
			public void onLocationChanged(BDLocation bdLocation) {

				if (PatrolUtil.checkLegalBDLocation(bdLocation)) {
					int uid = SPManager.Profile.getUid();

					if (uploadTime > 0) {
						return;
					}
					// A uid of 0 returns before the counter is raised, so a later callback can
					// still upload once a uid is set.
					if (uid == 0) {
						return;
					}
					// The counter is raised before the network check, so a callback that stops for
					// lack of network also uses up the single upload.
					uploadTime += 1;
					double lng = bdLocation.getLongitude();
					double lat = bdLocation.getLatitude();

					// Because & binds tighter than && and the outer reference is never null, this
					// returns only when offline and the fragment is added; otherwise the post
					// below is sent.
					if (!ConnectUtils.isNetworkConnected(getActivity())
							&& IndexFragment.this != null & isAdded()) {
						Toast.makeText(getActivity(),
								R.string.network_isnot_available,
								Toast.LENGTH_SHORT).show();
						return;

					}

					// The payload is a one-element JSON array holding one track item with uid,
					// start time, latitude, longitude and type 1; Gson serializes it into the data
					// field.
					NewspapersJsonArrayData jaData = new NewspapersJsonArrayData();
					NewspapersJsonArrayData.TradesItem ti = jaData.new TradesItem();
					ti.setUid(uid); // 用户Id
					String beginUploadTime = TimeUtils
							.convertMillSecondsToTimeStr(System
									.currentTimeMillis());
					ti.setStartTime(beginUploadTime);
					ti.setLat(lat);
					ti.setLng(lng);
					ti.setType(1);
					List<NewspapersJsonArrayData.TradesItem> data = new ArrayList<NewspapersJsonArrayData.TradesItem>();
					data.add(ti);
					String str = new com.google.gson.Gson().toJson(data);

					NewspapersSendData sendData = new NewspapersSendData();
					sendData.setData(str);

					BaseNetEntity
							.getInstance()
							.sendPost(
									getActivity(),
									null,
									false,
									new AsyncHttpResponseCallback<NewspapersGetDataBean>(
											NewspapersGetDataBean.class) {

										@Override
										public void onSuccess(
												NewspapersGetDataBean respInfo) {
											Log.i("INFO", "上传轨迹成功");
										}

										@Override
										public void onResponeFailure(
												BaseNetBean respInfo) {
											Log.i("INFO", "上传轨迹失败");
											// Logs the failure, then defers to the base callback's
											// own failure handling.
											super.onResponeFailure(respInfo);
										}
									}, sendData, CSUrl.SJ_NEWSPAPERS);

				}
			}
		});

	};

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The first getNoticeData call sets this false; onResume uses it to skip the refresh on the
	 * resume that follows creation.
	 */
	private boolean isFirstGetNotice = true;

	/**
	 * For temporary users this re-requests the application status; for regular users it uploads
	 * the location only when not called from onResume.
	 */
	private void getNoticeData(boolean isResume) {
		Log.i("INFO", "获取公告数据");

		if (loginType == 0) {

			getApplyStatus();

		} else {
			// 上传轨迹 （社区版数据）
			if (!isResume) {
				uploadTracks();
			}

		}
		isFirstGetNotice = false;
	}

	private void toInfoUpload() {
		// Reads login_type from the hosting activity's intent, not the fragment arguments,
		// defaulting to 1; only 0 adds the custom title.
		int loginType = getActivity().getIntent().getIntExtra("login_type",
				1);
		Intent i = new Intent(getActivity(), PoliceAffairsActivity.class);
		i.putExtra("login_type", loginType);
		if (loginType == 0) {
			i.putExtra("title", "我上报的信息");
		}
		startActivity(i);
	}

	private void toKaoqing() {
		startActivity(new Intent(getActivity(),
				AttendanceManagementActivity.class));

	}

	private void toGuard() {
		startActivity(new Intent(getActivity(), ScoutsCalendarActivity.class));
	}

	private void toTaskManagement() {
		startActivity(new Intent(getActivity(), TaskManagerMainActivity.class));
	}

	private void toWorkLog() {
		startActivity(new Intent(getActivity(), PoliceRecordActivity.class));
	}

	private void toVehicleCollection() {
		startActivity(new Intent(getActivity(),
				InformationCollectionActivity.class));
	}

	private void toVehicleGather() {
		startActivity(new Intent(getActivity(), CustomMadeCollectActivity.class));
	}

	// 申请查看
	private void toShenqing() {
		// getApplyStatus stores this code on failure, and it stays 0 until a failure reports one.
		// Any other value opens the status screen with the bean from the last successful request,
		// which may still be null.
		if (applyStatusCode == 10101017) {
			Toast.makeText(getActivity(), "未注册用户不能使用本功能,请注册后使用",
					Toast.LENGTH_LONG).show();
		} else {
			Intent intent = new Intent(getActivity(),
					LookApplyStuatsActivity.class);
			intent.putExtra("info", applyStatusBean);
			startActivity(intent);
		}
	}

	private void toInforNotice() {
		// Builds an H5 menu entry only to read back its url and name for the web page.
		MenuItem menuItem = MenuItem.buildH5("群防社区",
				R.drawable.logo,
				"/index/bbs", null);
		FuncGoto.startH5Cordova(menuItem.getUrl(), menuItem.getName(),
				getActivity());

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == INFOR_NOTICE_REQUEST_CODE) {
			getActivity();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void toCellPhoneClock() {
		startActivity(new Intent(getActivity(), CellPhoneClockActivity.class));
	}

	private class MyOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Ids without a case do nothing; shenhe_iv exists only in the temporary layout, while
			// most other ids exist only in the regular one.
			switch (v.getId()) {
			case R.id.information_iv:// 上报功能
				toInfoUpload();
				break;
			case R.id.kaoqing_iv:
				toKaoqing();
				break;
			case R.id.seeking_iv:
				toGuard();
				break;
			case R.id.mission_iv:
				toTaskManagement();
				break;
			case R.id.worklog_iv:
				toWorkLog();
				break;
			case R.id.car_iv:
				toVehicleCollection();
				break;
			case R.id.right_iv:
				toVehicleGather();
				break;
			case R.id.hitcard_iv:
				toCellPhoneClock();
				break;
			case R.id.infor_notice_ll:
				toInforNotice();
				break;

			case R.id.shenhe_iv: // 申请查看
				toShenqing();
				break;

			}

		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Skips the resume that follows creation, because onCreateView already started the load.
		if (!isFirstGetNotice) {
			getNoticeData(true);
		}
		if (onekeyIv != null) {
			// 显示飘动效果
			if (MyApplication.sendAlarmId > 0) {
				startOnekeyAnimation();
			} else if (MyApplication.isHaveSuport) {
				startOnekeySupportAnimation();
			} else {
				onekeyIv.setBackgroundResource(R.drawable.bell);

			}

		}
	}

	private ImageView onekeyIv;

	/**
	 * The background resource must be an animation list, because getBackground is cast to
	 * AnimationDrawable before it is started.
	 */
	public void startOnekeyAnimation() {
		onekeyIv.setBackgroundResource(R.anim.one_key_alarm_anim);
		AnimationDrawable animationDrawable = (AnimationDrawable) onekeyIv
				.getBackground();
		animationDrawable.start();
	}

	public void startOnekeySupportAnimation() {
		onekeyIv.setBackgroundResource(R.anim.one_key_suport_anim);
		AnimationDrawable animationDrawable = (AnimationDrawable) onekeyIv
				.getBackground();
		animationDrawable.start();
	}

	/**
	 * Shows the more-options popup anchored to the given layout.
	 */
	public void moreDialgoShow(LinearLayout mRight) {
		MorePop pop = new MorePop(getActivity());
		pop.showPopupWindow(mRight);
	}

	// 请求申请状态
	private void getApplyStatus() {
		// The phone number held in Constant is appended as the mobile query parameter.
		String url = CSUrl.GET_APPLY_RESULT + "?mobile=" + Constant.phoneNum;

		BaseNetEntity.getInstance().sendGetParams(getActivity(), null, false,
				new AsyncHttpResponseCallback<GetApplyStuatsRespBean>(
						GetApplyStuatsRespBean.class) {
					@Override
					public void onSuccess(GetApplyStuatsRespBean bean) {
						// Success and failure write separate fields, so toShenqing can see both
						// the latest bean and an earlier failure code.
						applyStatusBean = bean;
					}

					@Override
					public void onResponeFailure(BaseNetBean baseBean) {
						applyStatusCode = baseBean.getCode();
					}
				}, url);
	}
}
