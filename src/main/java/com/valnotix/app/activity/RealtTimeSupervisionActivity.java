/*
 * Shows today's attendance supervision rows for one or more organizations: on start it requests
 * the logged-in user's organization, and after the organization picker returns it requests the
 * comma-joined ids of the chosen nodes. getRealtTimeNet builds a GET URL covering today from 00:00
 * to the current minute, and its success callback hands the rows to
 * setRealtTimeSupervisionBeanAdapter, which creates the list adapter once and afterwards only
 * swaps its data. The picker's selection travels through static state on OrgTreeAdapter, which is
 * cleared before launch and read back in onActivityResult. A dropdown popup sized to the
 * organization row is built lazily and rebuilt after an item tap.
 */
package com.valnotix.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valnotix.app.R;
import com.valnotix.app.adapter.CommonAdapter;
import com.valnotix.app.adapter.OrgTreeAdapter;
import com.valnotix.app.adapter.RealtTimeSupervisionAdapter;
import com.valnotix.app.adapter.ViewHolder;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.net.AsyncHttpResponseCallback;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.net.response.BaseNetBean;
import com.valnotix.app.net.response.GetRealtTimeSupervisionDataBean;
import com.valnotix.app.sys.SPManager;
import com.valnotix.app.utils.ConnectUtils;
import com.valnotix.app.utils.TimeUtils;
import com.valnotix.app.view.MyListview;
import com.valnotix.app.widget.TopBarLayout;
import com.zhy.tree.bean.Node;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 实时上班情况
 */
public class RealtTimeSupervisionActivity extends BaseActivity {

    /**
     * Request code for the organization picker; onActivityResult only reads the selection when the
     * result carries this code.
     */
    private static int RECEIVER = 10001;
    @ViewInject(R.id.organization_rl)
    public RelativeLayout mOrganizationRl;
    @ViewInject(R.id.main_year_month)
    private TextView mYearMonth;
    @ViewInject(R.id.as_jg_txv)
    private TextView mAsJgTxv;

    @ViewInject(R.id.attendance_listview)
    private MyListview mListview;

    @ViewInject(R.id.cd_detailtxv)
    private TextView cdDetailtxv;
    @ViewInject(R.id.rl_bg)
    private RelativeLayout mRlBg;
    @ViewInject(R.id.rl_detailbg)
    private RelativeLayout mRlDetailBg;


    /**
     * Holds the rows from the latest successful request; it is cleared before each new request, so
     * it never mixes results from two organization selections.
     */
    private List<GetRealtTimeSupervisionDataBean.RealtTimeSupervision> rtsBeanList = new ArrayList<GetRealtTimeSupervisionDataBean.RealtTimeSupervision>();
    private RealtTimeSupervisionAdapter rtsAdapter;

    private BaseAdapter mAdapter;
    // popwindow的集合数据
    private List<String> mlist = new ArrayList<String>();
    private PopupWindow pop;

    /**
     * The uid read at startup is not used in the request URL; only the organization id or ids
     * reach the server.
     */
    private int uid = 0;
    private int orgId = 0;
    /**
     * Comma-separated node ids from the last picker result, e.g. "3,7", sent as the orgIds
     * parameter.
     */
    private String asOrgId = "";
    /**
     * Comma-separated node names in the same order as asOrgId, shown in mAsJgTxv.
     */
    private String orgIdName = "";

    private String toYearMonth = "";

    /**
     * The static selection is cleared first so that onActivityResult sees only nodes picked during
     * this visit to the picker.
     */
    @Event(value = {R.id.organization_rl})
    private void setOrganizationOnClick(View v) {
        OrgTreeAdapter.clearData();
        Intent intent = new Intent(this,TaskSelectOrgActivity.class);
        startActivityForResult(intent, RECEIVER);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.real_time_supervision_activity);
    }

    @Override
    protected void initData() {
        TopBarLayout mTopBarLayout = (TopBarLayout) findViewById(R.id.topbar);
        mTopBarLayout.setTitle("实时督导");

        setInitData();
    }

    /**
     * The first seven characters of today's date string fill the year-month label, and the first
     * request uses the profile's single organization id.
     */
    private void setInitData() {
        uid = SPManager.Profile.getUid();
        toYearMonth = TimeUtils.getTodayDate().substring(0, 7);
        mYearMonth.setText(toYearMonth);
        orgId = SPManager.Profile.getOrgId();
        getRealtTimeNet(String.valueOf(orgId));
    }

    //get 实时督导,默认当前机构下的当前用户的对应信息
    @SuppressLint("SimpleDateFormat")
    private void getRealtTimeNet(final String asOrgId) {
        // Without a network it shows a toast and returns, leaving the current list on screen.
        // Otherwise the query runs from 00:00 to the current HH:mm, e.g. orgIds=12&date=<first ten
        // characters of today>&timeBegin=00:00&timeEnd=14:05.
        if (!ConnectUtils.isNetworkConnected(this)) {
            Toast.makeText(this, R.string.network_isnot_available,
                    Toast.LENGTH_SHORT).show();
            return;
        } else {

            // The old rows are dropped before the request, so an empty answer leaves rtsBeanList
            // empty and the branch below clears the displayed list.
            if (rtsBeanList != null && rtsBeanList.size() > 0) {
                rtsBeanList.clear();
            }

            String toDayDate = TimeUtils.getTodayDate().substring(0, 10);
            SimpleDateFormat df = new SimpleDateFormat("HH:mm");//设置日期格式
            String toNewTime = df.format(new Date());// new Date()为获取当前系统时间
            String myApplyReqUrl = CSUrl.REALTIMES_DD + "?orgIds=" + asOrgId + "&date=" + toDayDate + "&timeBegin=" + "00:00" + "&timeEnd=" + toNewTime;
            Log.i("INFO", myApplyReqUrl + "====");
            BaseNetEntity
                    .getInstance()
                    .sendGetParams(
                            this,
                            "正在获取实时督导数据...", true,
                            new AsyncHttpResponseCallback<GetRealtTimeSupervisionDataBean>(
                                    GetRealtTimeSupervisionDataBean.class) {

                                @Override
                                public void onSuccess(
                                        GetRealtTimeSupervisionDataBean bean) {
                                    // Only a non-empty data list replaces the adapter contents;
                                    // the adapter receives the response list itself, while
                                    // rtsBeanList keeps its own copy of the rows.
                                    if (bean.getData() != null && bean.getData().size() > 0) {
                                        rtsBeanList.addAll(bean.getData());
                                        setRealtTimeSupervisionBeanAdapter(bean.getData());
                                    } else {
                                        showToast("没有实时督导数据");
                                        // When no adapter exists yet there is nothing to clear, so
                                        // only the toast is shown.
                                        if (rtsAdapter != null) {
                                            rtsAdapter.resultData(rtsBeanList);
                                            rtsAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }

                                @Override
                                public void onResponeFailure(BaseNetBean baseBean) {
                                    super.onResponeFailure(baseBean);
                                    // The server code picks which toast text to show; any other
                                    // code gets no toast of its own beyond whatever the superclass
                                    // does.
                                    int code = baseBean.getCode();
                                    switch (code) {
                                        case 10105035:
                                            //获取管辖机构当天上班情况失败
                                            Toast.makeText(RealtTimeSupervisionActivity.this, "获取管辖机构当天上班情况失败", Toast.LENGTH_LONG).show();
                                            break;
                                        case 10105036:
                                            //实时督导 其它错误(待定)
                                            Toast.makeText(RealtTimeSupervisionActivity.this, "实时督导 其它错误(待定)", Toast.LENGTH_LONG).show();
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }, myApplyReqUrl);
        }
    }

    /**
     * The parameter hides the field of the same name. The first call creates the adapter and
     * attaches it to the list view; later calls reuse it through resultData and
     * notifyDataSetChanged.
     */
    public void setRealtTimeSupervisionBeanAdapter(List<GetRealtTimeSupervisionDataBean.RealtTimeSupervision> rtsBeanList) {
        if (rtsAdapter == null) {
            rtsAdapter = new RealtTimeSupervisionAdapter(this, rtsBeanList);
            mListview.setAdapter(rtsAdapter);
        } else {
            rtsAdapter.resultData(rtsBeanList);
            rtsAdapter.notifyDataSetChanged();
        }

    }



    /**
     * 显示PopWindow
     *
     * @param view
     *            在该控件下面显示
     */
    private void showPopMenu(View view) {
        // Built on first use and again after an item tap, because the item click handler sets pop
        // to null.
        if (pop == null) {
            initPopMenu();
        }

        // Tapping the anchor while the popup is open closes it instead of showing it a second
        // time.
        if (pop.isShowing()) {
            pop.dismiss();
        } else {
            pop.showAsDropDown(view);

        }
    }

    /**
     * The list is refilled from scratch each time, so rebuilding never duplicates the single
     * entry.
     */
    private void initPopMenu() {

        if (mlist != null) {
            mlist.clear();
        }

        mlist.add("选择机构");

        View view = LayoutInflater.from(this).inflate(R.layout.class_pop_show,
                null);
        ListView mCmLv = (ListView) view.findViewById(R.id.cm_lv);

        mAdapter = new CommonAdapter<String>(this, mlist,
                R.layout.class_cmpop_items) {
            @Override
            public void convert(ViewHolder helper, String item) {

                helper.setText(R.id.cm_content_txv, item);

            }

        };
        mCmLv.setAdapter(mAdapter);
        mCmLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {

                // Setting pop to null after dismissing forces showPopMenu to rebuild the whole
                // popup on its next call.
                pop.dismiss();
                pop = null;

            }
        });

        pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // A background drawable is set so that, with outside touch enabled, a tap outside the
        // popup dismisses it.
        pop.setBackgroundDrawable(new BitmapDrawable());

        // Matches the popup width to the organization row it drops down from; if that row has not
        // been laid out yet its width reads as zero.
        pop.setWidth(mOrganizationRl.getWidth());

        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.setTouchable(true);

        view.setFocusableInTouchMode(true);
        // Pressing the menu key while the popup is open closes it; returning false lets the key
        // event continue to other handlers.
        view.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && (keyCode == KeyEvent.KEYCODE_MENU)) {
                    if (pop != null && pop.isShowing()) {
                        pop.dismiss();
                    }
                }
                return false;
            }
        });
    }

    /**
     * The picked nodes come from OrgTreeAdapter's static list, not from the result intent. Ids and
     * names are joined with commas, e.g. nodes (3,"A") and (7,"B") give "3,7" and "A,B"; an empty
     * selection only shows a toast and keeps the previous list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {

            if (requestCode == RECEIVER) {
                List<Node> nodeas = OrgTreeAdapter.getNodes();
                if (nodeas != null && nodeas.size() > 0) {
                    // Resetting the accumulators first keeps the result of an earlier selection
                    // from being prefixed to this one.
                    orgId = 0;
                    asOrgId = "";
                    orgIdName = "";
                    if (nodeas.size() > 0) {
                        for (int i = 0; i < nodeas.size(); i++) {
                            asOrgId = asOrgId + nodeas.get(i).getId();
                            orgIdName = orgIdName + nodeas.get(i).getName();
                            if (i < nodeas.size() - 1) {
                                asOrgId = asOrgId + ",";
                                orgIdName = orgIdName + ",";
                            }
                        }
                    }
                    mAsJgTxv.setText(orgIdName);
                    getRealtTimeNet(asOrgId);
                } else {
                    Toast.makeText(this, "您还没有选择对应的机构哦", Toast.LENGTH_LONG).show();
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
