package com.valnotix.app.basic.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnotix.app.MyApplication;
import com.valnotix.app.R;
import com.valnotix.app.basic.db.LocalDbHelper;
import com.valnotix.app.basic.model.InboxMessage;
import com.valnotix.app.basic.model.PagedDataBean;
import com.valnotix.app.basic.ui.adapter.InboxMessageAdapter;
import com.valnotix.app.basic.ui.view.CustomListview;
import com.valnotix.app.basic.utils.FuncGoto;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.net.AsyncHttpResponseCallback;
import com.valnotix.app.net.AsyncHttpResponsePagedCallback;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.net.response.BaseNetBean;
import com.valnotix.app.sys.SPManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.InboxEMConversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息
 * 
 */
public class InboxMessageActivity extends Activity implements View.OnClickListener {

	private ImageView im_topbar_iv_left;
	private TextView im_topbar_tv_center;
	private TextView im_topbar_tv_right;
	// 显示消息的listview
	private CustomListview lv;
	private List<InboxMessage> dataList = new ArrayList<InboxMessage>();
	private InboxMessageAdapter adapter;
	private Context mContext;
	// 当前分页页数
	private int page = 0;
	// 是否有更多历史记录
	private boolean hasMoreHistory = true;
	// 同步数据库
	public static int INBOX_SYNC = 0x1;
	// 查询，刷新UI
	public static int INBOX_REFRESH = 0x2;
	// 清空本地
	public static int INBOX_CLEAN_LOCAL = 0x3;
	// 本地未读消息数量
	private static int unreadCount = -1;
	// 提示消息栏目的未读消息
	private Button mBtnToUnread;

	// xms EMConversation
	private static InboxEMConversation xms;

	/**
	 * 获取本地未读系统通知
	 * 
	 * @return
	 */
	public static int getUnreadCount() {
		// -1 means the count has not been read from the database yet; the first call loads it
		// lazily.
		if (unreadCount == -1) {
			refreshUnreadCount();
		}
		return unreadCount;
	}

	/**
	 * 初始化未读消息数
	 * 
	 * @return
	 */
	protected static int refreshUnreadCount() {
		// The count is kept in a static field, so every caller shares the last value read from the
		// local database.
		unreadCount = (int) LocalDbHelper.getInstance(MyApplication.applicationContext).getUnreadXms().longValue();
		return unreadCount;
	}

	/**
	 * Slides the unread bar out and hides it only after the animation's own duration, so the
	 * slide-out stays visible; the tag is cleared at once.
	 */
	private void hideUnreadTips() {
		Animation animation = AnimationUtils.loadAnimation(mContext,
				R.anim.tfw_slide_right_out);
		mBtnToUnread.clearAnimation();
		mBtnToUnread.startAnimation(animation);
		new Handler().postDelayed(new Runnable() {
			public void run() {
				mBtnToUnread.setVisibility(View.GONE);
			}
		}, animation.getDuration());
		mBtnToUnread.setTag(null);
	}

	private void initUI() {
		im_topbar_iv_left = (ImageView) findViewById(R.id.tfw_contacts_topbar_iv_left);
		im_topbar_iv_left.setOnClickListener(this);
		im_topbar_tv_center = (TextView) findViewById(R.id.tfw_contacts_topbar_tv_center);
		im_topbar_tv_right = (TextView) findViewById(R.id.tfw_contacts_topbar_tv_right);
		im_topbar_tv_right.setOnClickListener(this);

		mBtnToUnread = (Button) findViewById(R.id.tfw_inbox_btn_unread);
		mBtnToUnread.setOnClickListener(this);

		lv = (CustomListview) findViewById(R.id.tfw_inbox_listview);
		// 顶部
		im_topbar_tv_center.setText("系统通知");
		// right
		im_topbar_tv_right
				.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.tfw_person_details_bg,
						0,
						0,
						0);
		// 历史消息
		lv.setAdapter(adapter);
		lv.showLastUpdatedTextView(false);
		lv.setTipsPull("下拉加载");
		lv.setTipsToRefresh("松开加载");
		lv.hiddenMore();

		// listview设置下拉刷新监听器
		lv.setOnRefreshListener(new CustomListview.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadData(InboxMessageActivity.this, innerHandler);
				lv.onRefreshComplete("");
			}
		});

		lv.setOnHistoryListener(new CustomListview.OnHistoryListener() {

			@Override
			public boolean onHistory() {
				return true;
			}
		});

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The list has header views, so the adapter index is the list position minus the
				// header count.
				InboxMessage msg = adapter.getItem(position
						- lv.getHeaderViewsCount());
				FuncGoto.to(InboxMessageActivity.this, msg);
				// Status 2 is the read state set by updateRead, so only unread messages trigger
				// the database and server update.
				if (msg.getStatus() != 2) {
					updateRead(msg);
				}
				adapter.updateItemBackgroud(parent, view, msg);
			}
		});

		lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				InboxMessage msg = adapter.getItem(position
						- lv.getHeaderViewsCount());
				showDeleteDialog(msg);
				return true;
			}
		});
		// 滚动监听
		// 滑动过程中监听
		lv.setCustomListviewOnScrollListener(new CustomListview.CustomListviewOnScrollListener() {

			@Override
			public void CustomListviewOnScroll(AbsListView view,
					int firstVisiableItem, int visibleItemCount,
					int totalItemCount) {
				// 滚动到底部条件满足 和 允许加载更多
				if (hasMoreHistory
						&& firstVisiableItem + visibleItemCount >= totalItemCount) {
					// 下一页
					page++;
					// 扫描数据库获取历史数据
					List<InboxMessage> msgList = LocalDbHelper
							.getInstance(mContext).find(page,
									InboxMessage.class, "send_time");
					// 有数据才加到展示区域
					if (msgList.size() > 0) {
						dataList.addAll(msgList);
						adapter.notifyDataSetChanged();
					} else {
						// An empty page ends paging, and no further queries run while this flag is
						// false.
						hasMoreHistory = false;
					}
				}
			}
		});
	}

	/**
	 * Rebuilds the list from page 0 of the database. The last item on that page is passed on as
	 * the newest entry for the conversation panel.
	 */
	private void refresh() {
		// 清空数据
		dataList.clear();
		// 回恢到开始状态
		page = 0;
		hasMoreHistory = true;
		// 查询第0页数据
		dataList.addAll(LocalDbHelper.getInstance(mContext).find(page,
				InboxMessage.class, "send_time"));
		if (dataList.size() > 0) {
			refreshSysPanel(InboxMessageActivity.this, dataList.get(dataList.size() - 1));
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 弹出删除界面
	 * 
	 * @param msg
	 */
	private void showDeleteDialog(final InboxMessage msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("删除此消息？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// 删除消息
						deleteMsg(msg);
						dialog.dismiss();
					}
				});
		builder.setNegativeButton(
				"取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * 显示未读消息条
	 * 
	 * @param unreadCount
	 */
	private void showUnreadTips(int unreadCount) {
		// The slide-in animation runs only when the bar is not already showing. Later calls just
		// update the text, so repeated updates do not restart the animation.
		if (mBtnToUnread.getVisibility() != View.VISIBLE) {
			mBtnToUnread.setVisibility(View.VISIBLE);
			mBtnToUnread
					.setText(new StringBuilder(String.valueOf(unreadCount))
							.append("条新消息")
							.toString());
			mBtnToUnread.setTag(unreadCount);
			Animation animation = AnimationUtils.loadAnimation(mContext,
					R.anim.tfw_slide_right_in);
			mBtnToUnread.clearAnimation();
			mBtnToUnread.startAnimation(animation);

		} else {
			mBtnToUnread
					.setText(new StringBuilder(String.valueOf(unreadCount))
							.append("条新消息")
							.toString());
		}
	}

	private void toUnreadMsg() {
		hideUnreadTips();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.tfw_contacts_topbar_iv_left:
			finish();
			break;

		case R.id.tfw_contacts_topbar_tv_right:
			Intent intent = new Intent(mContext, InboxMessageDescActivity.class);
			startActivity(intent);
			break;

		case R.id.tfw_inbox_btn_unread:
			toUnreadMsg();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = InboxMessageActivity.this;
		setContentView(R.layout.tfw_xms_list_layout);
		adapter = new InboxMessageAdapter(mContext, dataList);
		initUI();

		refresh();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reads a fresh count from the database after 500 ms rather than using the cached static
		// value.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				updateUnreadCount();

			}
		}, 500);

	}

	protected void updateUnreadCount() {
		int unread = (int) LocalDbHelper.getInstance(this).getUnreadXms().longValue();
		if (unread > 0) {
			showUnreadTips(unread);
		}
	}

	/**
	 * Created with the activity, so refresh() runs on the thread that built it. Only INBOX_REFRESH
	 * is handled.
	 */
	public Handler innerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == INBOX_REFRESH) {
				refresh();
			}
		}
	};
	
	
	/**
	 * Returns defValue for null, empty or unparseable input, and surrounding spaces are trimmed.
	 * For example, " 42 " gives 42, while "4x" gives defValue.
	 */
	public static int parseToInt(String str, int defValue) {
		int obj = defValue;
		if(str == null || str.length() == 0) return obj;
		try {
			obj = Integer.parseInt(str.trim());
		} catch (Exception e) {
		}
		return obj;
	}

	private static boolean isInitCount;

	/**
	 * 从服务端同步系统消息
	 * 
	 * @param context
	 */
	public static void loadData(final Context context) {
		loadData(context, null); 
	}
	public static void loadData(final Context context, final Handler handler) {
		// 获取当前SP的Sinbox_id
		Long maxId = SPManager.SystemInfo.getInboxMaxId();
		// -1 in the preferences means no sync point is stored yet, so it is seeded from the
		// largest id in the local database.
		if (maxId == -1) {
			maxId = LocalDbHelper.getInstance(context).getXmsMaxId(context);
			SPManager.SystemInfo.setInboxMaxId(maxId);
		}
		String url = CSUrl.SERVER_ADDRESS + "app/inbox/query?uid=%d&startId=%d";
		int uid = SPManager.Profile.getUid();
		url = String.format(url, uid, maxId);
		saveInboxMessageInfo(context);
		BaseNetEntity.getInstance().sendGetParams(context,
				"获取系统消息", false,
				new AsyncHttpResponsePagedCallback<InboxMessage>(InboxMessage.class) {
					public void onSuccess(PagedDataBean<InboxMessage> bean) {
						List<InboxMessage> content = bean.getData()
								.getContent();
						if (content != null
								&& content.size() != 0) {
							// saveXms returns the new highest id. Storing it makes the next
							// request start after the messages just saved.
							long maxId = LocalDbHelper.getInstance(context)
									.saveXms(content);
							// 持久化sid到本地sp
							SPManager.SystemInfo.setInboxMaxId(maxId);
							// 更新我的界面的数值
							InboxMessage last = content.get(content.size() - 1);
							refreshSysPanel(context, last);
							
							if(handler != null) {
								Message refreshMsg = Message.obtain(handler, INBOX_REFRESH);
								refreshMsg.sendToTarget();
								
							}
							 
							// Later pages are fetched through outerHandler, which calls loadData
							// without a handler. So only the first page posts INBOX_REFRESH to the
							// activity.
							if (bean.hasNextPage()) {
								Message syncInbox = Message.obtain(outerHandler, INBOX_SYNC);
								syncInbox.sendToTarget();
								
							}
						} else {
							// Only the first empty response in a process sets up the panel. If
							// there are no local messages either, the start id is set to 0.
							if (!isInitCount) {
								isInitCount = true;
								// 判断是否需要初始化S_inbox_id
								InboxMessage last = LocalDbHelper.getInstance(
										context).getLastXms();
								if (last != null) {
									refreshSysPanel(context, last);
								} else {
									SPManager.SystemInfo.setInboxMaxId(0l);
								}
							}
						}
					}
				}, url);

	}
	
	/**
	 * Uses the application context, so syncing and clearing do not depend on any activity that is
	 * still open.
	 */
	public static Handler outerHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			 if(msg.what == INBOX_SYNC) {
				 loadData(MyApplication.applicationContext);
			 } else if(msg.what == INBOX_CLEAN_LOCAL) {
				 cleanLocal(MyApplication.applicationContext);
			 }
		}
		
	};

	/**
	 * Resetting the start id to 0 makes the next sync ask from the beginning. Passing null
	 * recomputes the unread count without adding an entry.
	 */
	public static void cleanLocal(Context context) {
			LocalDbHelper.getInstance(context).clearLocalXms();
			// 重置inbox_id和未读数量
			SPManager.SystemInfo.setInboxMaxId(0l);
			refreshSysPanel(context, null);
	}

	/**
	 * 更新咨询的未读数和显示
	 */
	private static void refreshSysPanel(Context context, InboxMessage lastMessage) {
		// The unread count is reloaded even when xms is null. The conversation is updated only
		// when it exists.
		refreshUnreadCount();
		if (xms != null) {
			if (lastMessage != null) {
				// A received text message carrying the sender and send time is added to the
				// conversation to represent the newest system message.
				EMMessage msg = EMMessage
						.createReceiveMessage(EMMessage.Type.TXT);
				msg.setFrom(lastMessage.getSenderName());
				msg.setUnread(true);
				msg.setMsgTime(lastMessage.getSendTime().getTime());
				xms.addMessage(msg);
			}
			xms.updateUnread(unreadCount);
		}
	}

	/**
	 * 删除消息
	 * 
	 * @param msg
	 */
	protected void deleteMsg(final InboxMessage msg) {
		int uid = SPManager.Profile.getUid();
		String url = CSUrl.SERVER_ADDRESS + "app/inbox/delete?uid=%d&ids=%d";
		url = String.format(url, uid, msg.getMsgId());
		// 删除本地缓存
		LocalDbHelper.getInstance(this).delete(msg);
		// 通知服务端删除
		BaseNetEntity.getInstance().sendGetParams(this,
				"删除系统消息", false,
				new AsyncHttpResponseCallback<BaseNetBean>(BaseNetBean.class) {
					@Override
					public void onSuccess(BaseNetBean t) {

					}
				}, url);
		// 删除内存缓存
		for (int i = 0; i < dataList.size(); i++) {
			if (msg.getMsgId() == dataList.get(i).getMsgId()) {
				dataList.remove(i);
				break;
			}
		}
		adapter.notifyDataSetChanged();
		if (msg.getStatus() != 2) {
			// Called from UI listeners, runOnUiThread runs at once. That refreshes unreadCount
			// before showUnreadTips reads it.
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// 更新我的界面的数值
					refreshSysPanel(InboxMessageActivity.this, null);
				}
			});
			showUnreadTips(unreadCount);
		}
	}

	/**
	 * 设置已读
	 * 
	 * @param msg
	 */
	protected void updateRead(final InboxMessage msg) {
		int uid = SPManager.Profile.getUid();
		String url = CSUrl.SERVER_ADDRESS + "app/inbox/update?uid=%d&ids=%d";
		url = String.format(url, uid, msg.getMsgId());
		// 更新消息为读取
		msg.setStatus(2);
		// 更新本地数据库
		LocalDbHelper.getInstance(this).updateXmsReadStatus(msg);
		// 发送保存的请求到服务器，目前不关心响应值是否正常
		BaseNetEntity.getInstance().sendGetParams(this,
				"更新读状态", false,
				new AsyncHttpResponseCallback<BaseNetBean>(BaseNetBean.class) {
					@Override
					public void onSuccess(BaseNetBean t) {

					}
				}, url);
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 更新我的界面的数值
				refreshSysPanel(InboxMessageActivity.this, null);
			}
		});
		showUnreadTips(unreadCount);
	}
	public static InboxEMConversation getXms() {
		// The conversation is created once and triggers a first sync. If creation throws, xms
		// stays null and null is returned.
		if(xms == null) {
			try {
				xms = new InboxEMConversation("系统消息");
				// 没有xms
				loadData(MyApplication.applicationContext);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return xms;
	}

	private static void saveInboxMessageInfo(Context context) {
		SharedPreferences sp = context.getSharedPreferences("INBOX_LOAD_INFO", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Writes -1 under "inbox" before every sync request; commit writes synchronously.
		editor.putInt("inbox", -1);
		editor.commit();
	}
}
