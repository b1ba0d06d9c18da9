/*
 * Drop-down menu with two rows: add a friend, and add everyone in the user's organization. The
 * first opens AddContactActivity; the second posts the stored orgId to the server and, on a
 * success code, reloads local contacts. The rows are built from two parallel arrays, and the
 * window wraps its content and toggles through showPopupWindow.
 */
package com.valnotix.app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.valnotix.app.R;
import com.valnotix.app.adapter.CommonAdapter;
import com.valnotix.app.adapter.ViewHolder;
import com.valnotix.app.basic.logic.UserModelHelper;
import com.valnotix.app.bean.MoreInfo;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.hx.activity.AddContactActivity;
import com.valnotix.app.net.AsyncHttpResponseCallback;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.net.request.HxAddOragIsFriendSendData;
import com.valnotix.app.net.response.BaseNetBean;
import com.valnotix.app.sys.SPManager;
import com.valnotix.app.utils.ConnectUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactAddPop extends PopupWindow {
    private Context context;
    /**
     * name and images are parallel: entry i of each forms row i, and the constructor loop runs
     * over images.length, so name needs at least as many entries.
     */
    private String[] name = {"添加好友", "添加本机构人员"};
    private int[] images = {R.drawable.yijianfk, R.drawable.settings};
    private MoreInfo moreInfo;
    /**
     * Rows are appended only in the constructor, so the menu content is fixed for each instance.
     */
    private List<MoreInfo> mlist = new ArrayList<MoreInfo>();
    private ListView mLv;
    private BaseAdapter mMoreAdapter;
    private View conentView;

    public ContactAddPop(final Activity context) {
        super();
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.dialog_more, null);
        mLv = (ListView) conentView.findViewById(R.id.more_lv);
        for (int i = 0; i < images.length; i++) {
            moreInfo = new MoreInfo(images[i], name[i]);
            mlist.add(moreInfo);
        }
        mMoreAdapter = new CommonAdapter<MoreInfo>(context,
                mlist, R.layout.dialog_more_items) {
            @Override
            public void convert(ViewHolder helper, MoreInfo item) {
                        helper.setText(R.id.more_name, item.getName());
                        helper.setImageBackground(R.id.more_img, item.getImageId());
            };
        };
        mLv.setAdapter(mMoreAdapter);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MoreInfo mBean = (MoreInfo) mMoreAdapter.getItem(position);
                // Rows are matched by their display text against name, so relabeling an entry in
                // name keeps this dispatch consistent; a row matching neither label only
                // dismisses.
                if (mBean.getName().equals(name[0])) {
                    Intent intent = new Intent(context, AddContactActivity.class);
                    context.startActivity(intent);
                } else if (mBean.getName().equals(name[1])) {
                    addOrgIdsFriendsReqData();
                }
                // Dismissed after either choice, and also for a row that matches neither.
                dismiss();
            }
        });
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽高

        this.setWidth(LayoutParams.WRAP_CONTENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
    }

    /**
     * 请求服务器 添加所有本机构人员 方法
     */
    private void addOrgIdsFriendsReqData() {
        if (!ConnectUtils.isNetworkConnected(context)) {
            // Without a connection nothing is sent.
            Toast.makeText(context, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
        } else {
            HxAddOragIsFriendSendData sendData = new HxAddOragIsFriendSendData();
            // orgId comes from the stored profile, falling back to 0 when none was saved.
            sendData.setOrgId(SPManager.profile.get("orgId", 0).intValue());
            BaseNetEntity.getInstance().sendPost(context, "正在添加所有机构好友...", true,
                    new AsyncHttpResponseCallback<BaseNetBean>(BaseNetBean.class) {
                        @Override
                        public void onSuccess(BaseNetBean bean) {
                            // Only code 0 counts as success: it shows a toast and refreshes the
                            // local contact list through UserModelHelper, while any other code
                            // returned here is silent.
                            switch (bean.getCode()) {
                                case 0:
                                    Toast.makeText(context, "添加所有机构好友成功!", Toast.LENGTH_SHORT).show();
                                    UserModelHelper.getInstance().initLocalContacts();
                                    break;
                                default:
                                    break;
                            }
                        }

                        @Override
                        public void onResponeFailure(BaseNetBean baseBean) {
                            // The base callback handles the failure first; only one specific code
                            // then adds a long toast, and other codes get nothing more here.
                            super.onResponeFailure(baseBean);
                            switch (baseBean.getCode()) {
                                case 10102016:
                                    Toast.makeText(context, "添加好友 其它错误(待定)", Toast.LENGTH_LONG).show();
                                    break;
                            }
                        }
                    }, sendData, CSUrl.HX_Add_CONTANTS);
        }
    }

    /**
     * Same toggle as the other popup: open below parent, or close it if it is already showing.
     */
    @SuppressLint("NewApi")
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            this.showAsDropDown(parent);
        } else {
            this.dismiss();
        }
    }
}
