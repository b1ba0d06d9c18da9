/*
 * Builds a drop-down popup listing four menu entries, each pairing an icon from images with the
 * label at the same index in name. A click is dispatched by comparing the clicked item's label
 * with fixed strings. The matching branch starts an activity, calls a FuncGoto helper or runs an
 * update check, and the popup is dismissed after every click. showPopupWindow toggles the popup
 * under an anchor view.
 */
package com.valnotix.app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.valnotix.app.R;
import com.valnotix.app.activity.AboutActivity;
import com.valnotix.app.activity.FeedBackActivity;
import com.valnotix.app.activity.SettingsActivity;
import com.valnotix.app.adapter.CommonAdapter;
import com.valnotix.app.adapter.ViewHolder;
import com.valnotix.app.basic.utils.FuncGoto;
import com.valnotix.app.bean.MoreInfo;
import com.valnotix.app.sys.ui.FileTabActivity;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.util.ArrayList;
import java.util.List;

public class MorePop extends PopupWindow {

	private String[] name = { "意见反馈", "设置","检查更新", "关于" };
	private String[] nameDebug = {"调试","调试2", "数据备份", "数据清理", "文件检查"};
	/**
	 * Parallel to name: images[i] goes with name[i], and the constructor loop runs images.length
	 * times, so name must be at least as long.
	 */
	private int[] images = { R.drawable.yijianfk, R.drawable.settings, R.drawable.update,R.drawable.about };
	private BaseAdapter mMoreAdapter;
	private ListView mLv;
	private View conentView;
	private List<MoreInfo> mlist = new ArrayList<MoreInfo>();
	
	public MorePop(final Activity mconContext) {
		LayoutInflater inflater = (LayoutInflater) mconContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.dialog_more, null);
		
		mLv = (ListView) conentView.findViewById(R.id.more_lv);
		
		// Builds one MoreInfo per icon in array order, which is also the order of the list rows.
		for (int i = 0; i < images.length; i++) {// 动态获取数据源			
			MoreInfo moreInfo = new MoreInfo(images[i], name[i]);
			mlist.add(moreInfo);
		}
		
		mMoreAdapter = new CommonAdapter<MoreInfo>(mconContext, mlist,R.layout.dialog_more_items) {
			@Override
			public void convert(ViewHolder helper, MoreInfo item) {
				helper.setText(R.id.more_name, item.getName());
				helper.setImageBackground(R.id.more_img, item.getImageId());
			}
		};
		
		mLv.setAdapter(mMoreAdapter);
		mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MoreInfo mBean = (MoreInfo) mMoreAdapter.getItem(position);
				
				// Dispatch depends on the exact label text, so renaming an entry in name also
				// requires changing its branch here; a label with no branch only closes the popup.
				if (mBean.getName().equals("意见反馈")) {
	                Intent intent=new Intent(mconContext,FeedBackActivity.class);
	                mconContext.startActivity(intent);
				} else if (mBean.getName().equals("设置")) {
					Intent intent=new Intent(mconContext,SettingsActivity.class);
					mconContext.startActivity(intent);
				} else if (mBean.getName().equals("检查更新")) {
					// Starts an asynchronous check; the popup closes right after, while the
					// progress dialog stays on the activity.
					umengUpdate(mconContext);				
				} else if (mBean.getName().equals("关于")) {	
					Intent intent=new Intent(mconContext,AboutActivity.class);
					mconContext.startActivity(intent);
				}
				else if (mBean.getName().equals("调试")) {	
					FuncGoto.debugPage(mconContext);
				}
				else if (mBean.getName().equals("调试2")) {	
					FuncGoto.debugActivity(mconContext);
				}
				else if (mBean.getName().equals("数据清理")) {	
					FuncGoto.cleanDataActivity(mconContext);
				}
				else if (mBean.getName().equals("数据备份")) {	
					FuncGoto.backupAppData(mconContext);
				}				
				else if (mBean.getName().equals("文件检查")) {	
					Intent intent=new Intent(mconContext,FileTabActivity.class);
					mconContext.startActivity(intent);
				}			
				dismiss();
			}
		});

		// 设置弹出窗体的View
		this.setContentView(conentView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// A non-null background together with outside-touchable lets a touch outside the window
		// dismiss the popup.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setOutsideTouchable(true);
		this.setTouchable(true);

		// Touches that reach the content view itself, outside the list rows, close the popup and
		// are consumed.
		conentView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				MorePop.this.dismiss();
				return true;
			}
		});
		
	}
	
	private void umengUpdate(final Context context){		
		// The fourth argument makes the progress indicator indeterminate; the dialog stays up
		// until the update listener closes it.
		final ProgressDialog dialog= ProgressDialog.show(context, null, "检查更新中...",false);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		// Auto popup is off, so the listener below decides what to show for each result.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
				// Unregisters itself first, so a later check started elsewhere does not report to
				// this dialog and context.
				UmengUpdateAgent.setUpdateListener(null);
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}    
				// Status 0 passes the response to showUpdateDialog, 1 and 3 each show a short
				// toast, and any other value only closes the progress dialog.
				switch (updateStatus) {
				case 0: 
					UmengUpdateAgent.showUpdateDialog(context, updateInfo);
					break;
				case 1:
					Toast.makeText(context, "没有更新", Toast.LENGTH_SHORT).show();
					break;
				case 3:
					Toast.makeText(context, "网络超时", Toast.LENGTH_SHORT).show();
					break;
				}
			}  
		});
		UmengUpdateAgent.update(context);
	}
	

	/** 显示popupWindow */
	@SuppressLint("NewApi")
	public void showPopupWindow(View parent) {
		// Acts as a toggle: shows the popup below parent when it is hidden, and closes it when it
		// is showing.
		if (!this.isShowing()) {
			showAsDropDown(parent);
		} else {
			this.dismiss();
		}
	}
}
