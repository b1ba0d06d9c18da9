/*
 * Shows the announcement list, which is read from a local database and kept in step with the
 * server through paged GET requests. On creation, a full download runs page by page if no complete
 * download has been recorded. The list is then filled from the first database page, the first
 * server page is fetched if the intent asks for an update, and read status is synced through
 * checkRead. Pulling down fetches server page 1 again, while pulling up pages further through the
 * database. Both paths rebuild the shared noteitemList and notify the adapter. Static helpers and
 * outerHandler let other code trigger a sync, an update or a wipe without this screen being open.
 */
package com.valnotix.app.basic.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valnotix.app.MyApplication;
import com.valnotix.app.R;
import com.valnotix.app.announcement.model.Announcement;
import com.valnotix.app.basic.db.LocalDbHelper;
import com.valnotix.app.basic.model.PagedDataBean;
import com.valnotix.app.basic.ui.adapter.NoticeListAdapter;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.net.AsyncHttpResponseCallback;
import com.valnotix.app.net.AsyncHttpResponsePagedCallback;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.net.response.AnnouncementReadRespBean;
import com.valnotix.app.net.response.BaseNetBean;
import com.valnotix.app.sys.SPManager;
import com.valnotix.app.view.PullToRefreshView;
import com.easemob.chat.NoticeEMConversation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NoticeListActivity extends Activity implements View.OnClickListener,PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{

	private ImageView topbar_left;
	private TextView topbar_title;
	private ListView listview;
	private NoticeListAdapter notesAdapter;
	private Handler handler;
	
	/**
	 * INBOX_SYNC and INBOX_CLEAN_LOCAL are handled by outerHandler; INBOX_REFRESH is sent to the
	 * handler passed to loadData after a successful fetch.
	 */
	public static int INBOX_SYNC = 1;
	public static int INBOX_REFRESH = 2;
	public static int INBOX_CLEAN_LOCAL = 3;
	private TextView topbar_right;
	
	private static int pageNum = 2;
	private static int totalPages = 0;
	/**
	 * Server page cursor for initializeLocalData. It is static, so it is shared by every instance;
	 * it advances after each non-empty page and goes back to 1 when an empty page ends the
	 * download.
	 */
	private static int currentPageNum = 1;
	private static String TAG = NoticeListActivity.class.getSimpleName();
	/**
	 * Serves both as the intent extra key and as the value that updateData expects in it.
	 */
	private static String update = "update";
	private int LIMIT=50;
	private int mPosition;
	/**
	 * Backs the adapter and is refilled from the database. It is set to null in onDestroy, which
	 * is why the callbacks test it before use.
	 */
	private List<Announcement> noteitemList = new ArrayList<Announcement>();
	
	/**
	 * Next database page for load-more. Every loadData outcome resets it to 1, and so does
	 * reaching the end of the data.
	 */
	private int currentPageNum_db = 1;
	private PullToRefreshView mPullToRefreshView;
	/**
	 * Set only by a pull-down, so loadData callbacks close the header only for user-started
	 * refreshes.
	 */
	private boolean isPullTorefresh = false;
	/**
	 * Becomes true once load-more finds an empty page, and then blocks footer loading until a
	 * loadData outcome clears it.
	 */
	private boolean isShowAll = false;
	private static int itemPerPage = 20;
	
	private View headView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tfw_notice_listview_layout);
		
		initHandler();
		initView();
	}
	
	/**
	 * Removes from both the list and the database every announcement whose id is in ids. The i--
	 * after a removal makes the next pass re-check the element that shifted into slot i. For
	 * example, with ids {5,6} and the list [5,6,7], both 5 and 6 are removed at index 0.
	 */
	private void deleteDelNotes(List<String> ids){
		Announcement localNoteItem;
		
		for(int i=0;noteitemList!=null && i<noteitemList.size();i++){
			localNoteItem = noteitemList.get(i);
			if(ids.contains(localNoteItem.getId())){
				noteitemList.remove(i);
				i--;
				LocalDbHelper.getInstance(NoticeListActivity.this).removeNoticeByid(""+localNoteItem.getId());
			}
		}
	}
	
	private void initHandler(){
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
			}
		};
	}
	
	
	private void initView(){
		
		checkLocalData(this);
		headView = findViewById(R.id.tfw_notice_listview_topbar);
		topbar_left=(ImageView)findViewById(R.id.tfw_contacts_topbar_iv_left);
		topbar_left.setOnClickListener(this);
		
		topbar_title=(TextView)findViewById(R.id.tfw_contacts_topbar_tv_center);
		topbar_title.setText("公告");
		
		topbar_right = (TextView)findViewById(R.id.tfw_contacts_topbar_tv_right);
		topbar_right.setOnClickListener(this);
		listview = (ListView)findViewById(R.id.tfw_notice_listview_clv);

		// pull down refresh
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.tfw_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		
		
		loadDataFromCache();
		notesAdapter = new NoticeListAdapter(NoticeListActivity.this,noteitemList,handler);
		listview.setAdapter(notesAdapter);
		
		updateData();
	}
	
	public void checkLocalData(Context context)
	{
		long minDate = SPManager.SystemInfo.getNoticeNoticeMinDate();
		if(0 == minDate)
		{
			initializeLocalData(context,null);
		}
	}
	
	private void updateData(){
		Intent intent = getIntent();
		String str = intent.getStringExtra(update);
		// Calling equals on the constant handles an absent extra, since a null str simply gives
		// false.
		if(update.equals(str))
		{
			loadData(this,null);
		}
	}
	
	
	private void loadDataFromCache(){
		// Page 0 of stored announcements, using the "update_time" key.
		noteitemList.addAll(LocalDbHelper.getInstance(this).find(0, Announcement.class, "update_time"));
		// check announcement read status for first time from cache
		checkRead(this,new OnCheckReadFinishListener() {
			@Override
			public void onFinish(boolean success) {
				// The list is replaced only when the database holds rows, so an empty database
				// leaves the cached list unchanged.
				if(LocalDbHelper.getInstance(NoticeListActivity.this).find(0, Announcement.class, "update_time").size() > 0){
					if(noteitemList!=null){
						noteitemList.clear();
						noteitemList.addAll(LocalDbHelper.getInstance(NoticeListActivity.this).find(0, Announcement.class, "update_time"));
						notesAdapter.notifyDataSetChanged();
					}
				}
			}
		});
		
		
	}
	
	/**
	 * Fetches the first server page when the stored min date is 0; otherwise it fetches only if
	 * the != test against the database's getAnnouncementMaxDate value succeeds.
	 */
	public void loadData(Context context)
	{
		Long minDate = SPManager.SystemInfo.getNoticeNoticeMinDate();
		if(0 != minDate)
		{
			Long serverMinDate = LocalDbHelper.getInstance(context).getAnnouncementMaxDate(context);
			if(minDate!=serverMinDate)
				loadData(context, null);
		}
		else
			loadData(context, null);
	}
	
	/**
	 * Always requests page 1 with itemPerPage rows, for example pageNumber=1&pageSize=20. On
	 * success it saves or updates the rows, runs checkRead and reloads database page 0 into the
	 * list. Every outcome ends a pull refresh, clears isShowAll and resets database paging to 1.
	 */
	public void  loadData(final Context context, final Handler handler){
		String url  = CSUrl.SERVER_ADDRESS+"announcement/get_announcement_list?pageNumber=%d&pageSize=%d";
		url = String.format(url, 1, itemPerPage);
		BaseNetEntity.getInstance().sendGetParams(context, "获取系统公告", false, new AsyncHttpResponsePagedCallback<Announcement>(Announcement.class) {

			@Override
			public void onSuccess(PagedDataBean<Announcement> bean) {
				List<Announcement> content = bean.getData().getContent();
				if(content!= null && content.size() > 0)
				{
					LocalDbHelper.getInstance(context).saveOrUpdate(content);
					checkRead(context, new OnCheckReadFinishListener() {
						@Override
						public void onFinish(boolean success) {
							if(LocalDbHelper.getInstance(context).find(0, Announcement.class, "update_time").size()!=0){
								if(noteitemList!=null){
									noteitemList.clear();
									noteitemList.addAll(LocalDbHelper.getInstance(context).find(0, Announcement.class, "update_time"));
									notesAdapter.notifyDataSetChanged();
								}
							}
						}
					});
				}
				
				if(isPullTorefresh)
				{
					refreshComplete();
					isPullTorefresh = false;
				}
				
				setIsShowAll(false);
				currentPageNum_db = 1;
				// This is the parameter, not the field; the one-argument loadData passes null, so
				// only onHeaderRefresh's handler receives INBOX_REFRESH.
				if(handler!=null)
				{
					Message refreshMsg = Message.obtain(handler, INBOX_REFRESH);
					refreshMsg.sendToTarget();
				}
			}

			@Override
			public void onResponeFailure(BaseNetBean baseBean) {
				super.onResponeFailure(baseBean);
				// On failure, read flags are still refreshed in the database, but with no listener
				// the list is not reloaded.
				checkRead(context, null);
				if(isPullTorefresh)
				{
					refreshComplete();
					isPullTorefresh = false;
				}
				setIsShowAll(false);
				currentPageNum_db = 1;
				
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				checkRead(context, null);
				if(isPullTorefresh)
				{
					refreshComplete();
					isPullTorefresh = false;
				}
				setIsShowAll(false);
				currentPageNum_db = 1;
			}
			
			
		}, url);
		
	}
	
	/**
	 * Downloads every server page in turn, calling itself after each non-empty page. With 45
	 * announcements at 20 per page, pages 1 to 3 return 20, 20 and 5 rows, and page 4 comes back
	 * empty, which ends the run. That last step resets currentPageNum to 1 and records min date 1.
	 */
	public void initializeLocalData(final Context context, final Handler handler)
	{
		
		String url  = CSUrl.SERVER_ADDRESS+"announcement/get_announcement_list?pageNumber=%d&pageSize=%d";
		url = String.format(url, currentPageNum, itemPerPage);
		BaseNetEntity.getInstance().sendGetParams(context, "获取系统公告", false, new AsyncHttpResponsePagedCallback<Announcement>(Announcement.class) {

			@Override
			public void onSuccess(PagedDataBean<Announcement> bean) {
				
				List<Announcement> content = bean.getData().getContent();
				if(content!= null && content.size() > 0)
				{
					// fetch page by page until an empty page is returned
					LocalDbHelper.getInstance(context).saveAnnouncementList(content);
					currentPageNum ++;
					initializeLocalData(context,handler);
				}
				else if((content == null || content.size() == 0) & currentPageNum != 1)
				{
					checkRead(context, new OnCheckReadFinishListener() {
						@Override
						public void onFinish(boolean success) {
							// The list is filled only if it is still empty, so rows already shown
							// from the cache are not duplicated.
							if(noteitemList!=null && noteitemList.size()==0){
								noteitemList.addAll(LocalDbHelper.getInstance(NoticeListActivity.this).find(0, Announcement.class, "update_time"));
								notesAdapter.notifyDataSetChanged();
							}
						}
					});
					currentPageNum = 1;
					SPManager.SystemInfo.setNoticeMinDate(1L);
				}
			}

			@Override
			public void onResponeFailure(BaseNetBean baseBean) {
				super.onResponeFailure(baseBean);
				// Setting 0 makes the next checkLocalData start another full download.
				SPManager.SystemInfo.setNoticeMinDate(0L);
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				SPManager.SystemInfo.setNoticeMinDate(0L);
			}

			
		}, url);
		
	}
	
	
	/**
	 * Sends requests for pages 1 to pageNums one after another without waiting for replies; a
	 * value below 1 sends nothing. With pageNums 3, three requests go out for pages 1, 2 and 3 of
	 * 20 rows. Each non-empty page is saved and followed by a listener-less checkRead, and no list
	 * is touched.
	 */
	public static void updateLocalData(final Context context, final Handler handler,int pageNums)
	{
		if(1 > pageNums)
			return ;
		
		for(int i=1; i<=pageNums; i++)
		{
			String url  = CSUrl.SERVER_ADDRESS+"announcement/get_announcement_list?pageNumber=%d&pageSize=%d";
			url = String.format(url, i, itemPerPage);
			BaseNetEntity.getInstance().sendGetParams(context, "获取系统公告", false, new AsyncHttpResponsePagedCallback<Announcement>(Announcement.class) {

				@Override
				public void onSuccess(PagedDataBean<Announcement> bean) {
					
					List<Announcement> content = bean.getData().getContent();
					if(content!= null && content.size() > 0)
					{
						LocalDbHelper.getInstance(context).saveOrUpdate(content);
						checkRead(context, null);
					}
				}

				@Override
				public void onResponeFailure(BaseNetBean baseBean) {
					super.onResponeFailure(baseBean);
				}

				@Override
				public void onFailure(Throwable error) {
					super.onFailure(error);
				}
			}, url);
		}
	}
	
	public void loadMoreData(final Context context)
	{
		// When the next database page has rows, the list is rebuilt from pages 0 through
		// currentPageNum_db and the cursor advances. For example, a cursor of 1 loads pages 0 and
		// 1 and then becomes 2. An empty page marks everything as shown, shows a toast and resets
		// the cursor to 1.
		if(LocalDbHelper.getInstance(context).find(currentPageNum_db, Announcement.class, "update_time").size()!=0){
			noteitemList.clear();
			
			for(int i=0; i<=currentPageNum_db; i++)
				noteitemList.addAll(LocalDbHelper.getInstance(context).find(i, Announcement.class, "update_time"));
			
			notesAdapter.notifyDataSetChanged();
			currentPageNum_db ++;
		}
		else
		{
			if(LocalDbHelper.getInstance(context).find(currentPageNum_db, Announcement.class, "update_time").size() == 0)
			{
				isShowAll = true;
				Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();
				currentPageNum_db = 1;
			}
		}
		
		refreshComplete();
	}
	
	/**
	 * Deletes only from the database; the displayed list keeps the row until it is next rebuilt.
	 */
	public static void deleteCertainLocalData(Context context, int id)
	{
		LocalDbHelper.getInstance(context).removeNoticeByid(""+id);
	}
	
	/**
	 * Resetting the min date to 0 makes the next checkLocalData download everything again.
	 */
	public static void cleanLocal(Context context)
	{
		LocalDbHelper.getInstance(context).clearLocalNotice();
		SPManager.SystemInfo.setNoticeMinDate(0L);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		noteitemList = null;
	}
	
	@Override
	public void onBackPressed() {
		back();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tfw_contacts_topbar_iv_left:
			back();
			break;
		}
	}
	/**
	 * Uses the application context, so the work does not depend on this activity's context.
	 * INBOX_SYNC runs the one-argument loadData and INBOX_CLEAN_LOCAL wipes local data; any other
	 * code, including INBOX_REFRESH, is ignored.
	 */
	public Handler outerHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == INBOX_SYNC){
				loadData(MyApplication.applicationContext);
			}else if(msg.what == INBOX_CLEAN_LOCAL)
				cleanLocal(MyApplication.applicationContext);
			
		};
	};
	
	private void back(){
		finish();
	}
	
	private boolean toHistory(){
        return true;
	}
	
	private static NoticeEMConversation announcementConversation;
	
	/**
	 * Creates the conversation once and caches it. If the constructor throws, the stack trace is
	 * printed, null is returned, and the next call tries again.
	 */
	public static NoticeEMConversation getAnnouncement(){
		if(announcementConversation == null){
			try {
				announcementConversation = new NoticeEMConversation("系统公告");
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		return announcementConversation;
	}

	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		if(!isShowAll)
			loadMoreData(this.getApplicationContext());
		
		refreshComplete();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The flag must be set before the request so the callbacks know to close the header.
		isPullTorefresh = true;
		loadData(this.getApplicationContext(), handler);
	}
	
	/**
	 * Closes both indicators and stamps the header with the current time.
	 */
	private void refreshComplete(){
		mPullToRefreshView.onFooterRefreshComplete();
		mPullToRefreshView.onHeaderRefreshComplete("更新于:"+new Date().toLocaleString());
	}
	private void setIsShowAll(boolean isShowAll )
	{
		this.isShowAll = isShowAll;
	}
	
	/**
	 * Fetches the ids of announcements the current uid has read. Each id is matched against every
	 * stored announcement, and matches are marked read and saved, so the cost grows with ids times
	 * rows. The listener receives true on success and on both kinds of failure, so callers always
	 * go on to reload.
	 */
	private static void checkRead(final Context context, final OnCheckReadFinishListener checkReadFinishListener)
	{	
		Log.d(TAG, "checkRead");
		int uid = SPManager.Profile.getUid();
		String url  = CSUrl.SERVER_ADDRESS+"announcement/read_announcement_list?uid=%d";
		url = String.format(url, uid);
		BaseNetEntity.getInstance().sendGetParams(context, "正在已读公告...", false, new AsyncHttpResponseCallback<AnnouncementReadRespBean>(AnnouncementReadRespBean.class) {

			@Override
			public void onSuccess(AnnouncementReadRespBean bean) {
				// A null or empty id list skips the marking, but the listener is still called
				// below.
				if(bean.getData()!=null && !bean.getData().isEmpty())
				{
					// mark every locally stored announcement the server reports as read
					List<Long> data = bean.getData();
					List<Announcement> list = LocalDbHelper.getInstance(context).queryAllNotice();
					
					for(int i=0; i<data.size(); i++)
					{
						for(int j=0; j<list.size(); j++)
						{
							Announcement announcement = list.get(j);
							if(announcement.getId()==data.get(i))
							{
								announcement.setRead(true);
								LocalDbHelper.getInstance(context).updateAnnouncementReadStatus(announcement);
							}
						}
					}
				}
				if(checkReadFinishListener!=null)
					checkReadFinishListener.onFinish(true);
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				if(checkReadFinishListener!=null)
					checkReadFinishListener.onFinish(true);
			}

			@Override
			public void onResponeFailure(BaseNetBean baseBean) {
				super.onResponeFailure(baseBean);
				if(checkReadFinishListener!=null)
					checkReadFinishListener.onFinish(true);
			}
		}, url);
	}
}
