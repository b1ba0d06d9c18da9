/*
 * A feedback screen that collects a text message and up to three pictures, taken with the camera
 * or picked from the gallery, and posts them together. The picture grid is backed by resItemList,
 * which ends with one empty placeholder item while fewer than three pictures are held. Tapping a
 * grid cell records its position and opens the media dialog. The chosen source's result then fills
 * or replaces that slot. Submitting copies the list, drops the trailing placeholder and sends the
 * user fields, device info and pictures to the feedback endpoint.
 */
package com.valnotix.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import com.valnotix.app.R;
import com.valnotix.app.adapter.ResGridAdapter;
import com.valnotix.app.bean.ResItemBean;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.constant.Constant;
import com.valnotix.app.dialog.SelectMediaDialog;
import com.valnotix.app.net.AsyncHttpResponseCallback;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.net.request.AddFeedBackBean;
import com.valnotix.app.net.response.BaseNetBean;
import com.valnotix.app.sys.SPManager;
import com.valnotix.app.utils.DensityUtil;
import com.valnotix.app.utils.SystemInfoUtils;
import com.valnotix.app.view.MyGridView;
import com.valnotix.app.widget.TopBarLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedBackActivity extends BaseActivity {

	public static final int RECEIVER = 10001;
	private ResGridAdapter resAdapter;
	private MyGridView resMgv;
	/**
	 * Passed to the media dialog to choose which options it shows. Every picture path resets it to
	 * Pic.
	 */
	private SelectMediaDialog.ShowItemTypeEnum showType = SelectMediaDialog.ShowItemTypeEnum.Pic;
	public static final int TAKEPHOTO = 1;// 拍照
	public static final int PHOTO = 2;
	private String IMAGE_PHOTO = "image/*";
	private List<String> fileUrl = new ArrayList<String>();

	/**
	 * Placeholder cell with an empty path. When present it is always the last element of
	 * resItemList, which the result handler and commit both rely on.
	 */
	private ResItemBean resItemNull = new ResItemBean("", ResItemBean.FileTypeEnum.MyNull);
	List<ResItemBean> resItemList = new ArrayList<ResItemBean>();
	/**
	 * Grid index of the cell last tapped. The result handler reads it to decide between appending
	 * and replacing.
	 */
	private int clickPostion = -1; // 点击的位置

	/**
	 * Upper bound on grid cells. Once three pictures are held, no placeholder is re-added.
	 */
	private int picTotal = 3;// 资源的数量

	/**
	 * Overwritten with a timestamped .jpg path before each camera launch. The camera result is
	 * read from here, not from the returned Intent.
	 */
	private String picUrl = Environment.getExternalStorageDirectory() + "/";

	private EditText contactsET;
	private EditText feedBackET;

	@Override
	protected void initData() {

	}

	@Override
	public void initView() {
		setContentView(R.layout.feedback);

		TopBarLayout topLayout = (TopBarLayout) findViewById(R.id.topbar);
		topLayout.setTitle("意见反馈");
		topLayout.setRigthViewTypeMode(TopBarLayout.RightViewTypeMode.TEXT);
		topLayout.setRightViewText("提交");
		topLayout.setRightTxvOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				commit();
			}
		});

		Constant.isCaptureBg = false;
		resMgv = (MyGridView) this.findViewById(R.id.mgv_gridview);
		// The grid starts with only the placeholder, so the first tap always lands on it.
		resItemList.add(resItemNull);
		
		resAdapter = new ResGridAdapter(this, resItemList);
		resMgv.setAdapter(resAdapter);

		resMgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				clickPostion = position;
				onPic4(); 
			}
		});

		contactsET = (EditText) findViewById(R.id.ed_title);
		feedBackET = (EditText) findViewById(R.id.ed_content);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			String filePath = "";
			ResItemBean itembean;
			if (requestCode == PHOTO) {
				Uri uri = data.getData();
				Cursor cursor = this.getContentResolver().query(uri, null, null, null, null);

				if (cursor == null) {
					return;
				}
				try {
					cursor.moveToFirst();
					// The MediaStore DATA column gives the file-system path of the picked image,
					// which is what the upload list stores.
					filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
				} finally {
					cursor.close();
				}
				
				itembean = new ResItemBean(filePath, ResItemBean.FileTypeEnum.Pic);
				ResItemBean clickBean = resItemList.get(clickPostion);
				// Tapping the placeholder appends. For example [A, null] with a tap at 1 becomes
				// [A, B], then [A, B, null] because 2 < 3. From [A, B, null] a tap at 2 gives [A,
				// B, C] with no placeholder.
				if (clickBean.type == ResItemBean.FileTypeEnum.MyNull) {
					resItemList.remove(resItemList.size() - 1);
					resItemList.add(itembean);
					if(resItemList.size() < picTotal){
						resItemList.add(resItemNull);
					}
				} else {
					// Tapping an existing picture swaps it in place, so the list length is
					// unchanged.
					resItemList.set(clickPostion, itembean);
				}

			}

			if (requestCode == TAKEPHOTO) {
				// The camera wrote its output to the EXTRA_OUTPUT file set in onCheckTackPic, so
				// that path is reused here.
				filePath = picUrl;
				
				itembean = new ResItemBean(filePath, ResItemBean.FileTypeEnum.Pic);
				ResItemBean clickBean = resItemList.get(clickPostion);
				if (clickBean.type == ResItemBean.FileTypeEnum.MyNull) {
					resItemList.remove(resItemList.size() - 1);
					resItemList.add(itembean);
					if(resItemList.size() < picTotal){
						resItemList.add(resItemNull);
					}
				} else {
					resItemList.set(clickPostion, itembean);
				}
			}

			if (filePath != null && !"".equals(filePath)) {
				if (clickPostion < fileUrl.size()) {
					fileUrl.set(clickPostion, "");
				} else {
					fileUrl.add(filePath);
				}
			}

			// The adapter is handed the updated list and redrawn.
			resAdapter.resetData(resItemList);
			resAdapter.notifyDataSetChanged();
			super.onActivityResult(requestCode, resultCode, data);

		} else {
			// On cancel or failure the list is left untouched.
			if (fileUrl == null || fileUrl.size() <= 0) {
				showType = SelectMediaDialog.ShowItemTypeEnum.Pic;
			}
		}

	}

	private void setPlateDialogPlace(Dialog dg, int x, int y) {
		Window dialogWindow = dg.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Pins the dialog to the bottom edge at full screen width. The x and y arguments are not
		// read.
		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		lp.width = WindowManager.LayoutParams.FILL_PARENT; // 宽度
		dialogWindow.setAttributes(lp);
	}

	private void onPic4() {
		SelectMediaDialog mediaDialog = new SelectMediaDialog(FeedBackActivity.this, new SelectMediaDialog.MediaSellectListener() {

			@Override
			public void onCheckVideo() {

			}

			@Override
			public void onCheckTackPic() {
				// Must be set before the capture starts, because onActivityResult reads picUrl to
				// find the photo.
				picUrl = Environment.getExternalStorageDirectory() + "/" + System.currentTimeMillis() + ".jpg";
				showType = SelectMediaDialog.ShowItemTypeEnum.Pic;
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(picUrl)));
				startActivityForResult(intent, TAKEPHOTO);

			}

			@Override
			public void onCheckPhoto() {
				showType = SelectMediaDialog.ShowItemTypeEnum.Pic;

				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PHOTO);
				startActivityForResult(intent, PHOTO);

			}

			@Override
			public void onCheckAudio() {

			}

			// 取消
			@Override
			public void onCancel() {
			}
		}, showType);
		mediaDialog.show();
		setPlateDialogPlace(mediaDialog, 0, DensityUtil.dip2px(FeedBackActivity.this, 91));
	}
	
	public void commit(){
		
		String content = feedBackET.getText().toString();
		// Whitespace-only feedback counts as empty and stops submission with a prompt.
		if("".equals(content.trim())){
			Toast.makeText(FeedBackActivity.this, "请输入您的反馈内容", Toast.LENGTH_SHORT).show();
			return;
		}
		
		AddFeedBackBean feedBackBean = new AddFeedBackBean();
		int uid = SPManager.Profile.getUid();
		feedBackBean.uid = uid;
		feedBackBean.content = content;
		feedBackBean.uname = SPManager.Profile.getUname();
		feedBackBean.info = SystemInfoUtils.getSystemInfo();
		
		// Works on a copy so that removing the placeholder does not change the grid's own list.
		List<ResItemBean> uploadList = new ArrayList<ResItemBean>(resItemList);
		String reslast = uploadList.get(uploadList.size()-1).filePath;
		// A trailing item with an empty path is the placeholder, so it is not uploaded. With three
		// pictures the last item has a path and is kept.
		if(reslast == null || "".equals(reslast)){
			uploadList.remove(uploadList.size()-1);
		}
		
		
		BaseNetEntity.getInstance().sendPostParamsFile(FeedBackActivity.this,"正在提交数据....", true, new AsyncHttpResponseCallback<BaseNetBean>(BaseNetBean.class) {
			@Override
			public void onSuccess(BaseNetBean t) {
				Toast.makeText(FeedBackActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
				// The screen closes only on success. No failure handler is supplied here.
				finish();
			}
		}, feedBackBean, uploadList, CSUrl.ADD_FEEDBACK);
	}
	
	// 获取app版本号
	public String getAppVersion() {
		String packName = this.getPackageName();
		// Returned unchanged, as a single space, if the package lookup throws.
		String versionName = " ";
		try {
			versionName = this.getPackageManager().getPackageInfo(packName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionName;
	}
}
