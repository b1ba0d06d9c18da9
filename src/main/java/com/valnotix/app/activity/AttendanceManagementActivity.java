package com.valnotix.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valnotix.app.R;
import com.valnotix.app.adapter.CommonAdapter;
import com.valnotix.app.adapter.ViewHolder;
import com.valnotix.app.bean.MenuItemBean;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.dialog.MenuDialog;
import com.valnotix.app.net.AsyncHttpResponseCallback;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.net.response.BaseNetBean;
import com.valnotix.app.net.response.GetMyAttendanceDataBean;
import com.valnotix.app.sys.SPManager;
import com.valnotix.app.utils.ConnectUtils;
import com.valnotix.app.utils.TimeUtils;
import com.valnotix.app.view.MyListview;
import com.valnotix.app.view.PullToRefreshView;
import com.valnotix.app.widget.TopBarLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Shows the user's own attendance one month at a time: arrow clicks change the month, pulling up
 * loads the next page.
 */
public class AttendanceManagementActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    @ViewInject(R.id.main_year_month)
    private TextView mDate; //日期
    @ViewInject(R.id.attendance_listview)
    public MyListview mListView; //listview列表
    @ViewInject(R.id.img_sc_dialog)
    public ImageView mScDialog; //更多
    @ViewInject(R.id.img_zuo)
    public RelativeLayout mZuoImg; //左箭头
    @ViewInject(R.id.img_you)
    public RelativeLayout mYouImg; //右箭头

    private BaseAdapter mAdapter; //adapter

    /**
     * Holds every page loaded so far for the current month; cleared when page 1 is requested.
     */
    private List<GetMyAttendanceDataBean.Attendance> myAttendceList = new ArrayList<GetMyAttendanceDataBean.Attendance>();
    private int mycurrentPage = 1;
    private int myonePage = 10;  //获取活动列表所需要的参数
    private int mytotalPage = 1;

    private int uid = 0;
    //日期参数放在外面
    private int monthSOne = 0; //获取当前月的月初 自0每增加一先增加一个月份
    private int monthSLast = 0; //获取当前月的月末最后一天 自0每增加一个月向后加一个月
    private int monthNextOne = 0; //连个月向同一个方向点击有用
    private int monthNextLast = 0; //连个月向同一个方向点击有用
    /**
     * todayOne and todayLast stay 0 only until the first arrow click, then stay -1. The 0/0 state
     * means the current month is still shown.
     */
    private int todayOne = 0; //今天月初
    private int todayLast = 0; //今天月末

    private boolean zuoClicked = false; //点击箭头标注记录
    private boolean youClicked = false; //点击箭头标注记录
    private PullToRefreshView mPullToRefreshView;
    private boolean isFootRefresh = false;

    @Override
    protected void initView() {
        setContentView(R.layout.attendance_management_activity);
    }

    @Override
    protected void initData() {
        ((TopBarLayout) findViewById(R.id.topbar)).setTitle("考勤管理-我的考勤");
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());

        uid = SPManager.Profile.getUid();
        //页面开始获取的是当月数据  设置当前时间设置到时间控件
        String todayDate = TimeUtils.getMonthZQOne(todayOne);
        // Keeps the first seven characters of the month-start date as the month label; a shorter
        // string throws StringIndexOutOfBoundsException.
        todayDate = todayDate.substring(0, 7);
        mDate.setText(todayDate);

        // Offsets 0 and 0 load the current month.
        getAttendanceShiftNet(todayOne, todayLast);

        mScDialog = (ImageView) findViewById(R.id.img_sc_dialog);
        mScDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<MenuItemBean> itemList = new ArrayList<>();
                itemList.add(new MenuItemBean(R.drawable.kq_realtime, "考勤统计"));
                itemList.add(new MenuItemBean(R.drawable.kq_worklog, "实时督导"));

                MenuDialog dialog = new MenuDialog(AttendanceManagementActivity.this, new MenuDialog.OnMenuDialogListener() {

                    @Override
                    public void onClickItem(MenuItemBean menuItemBean, int postion) {
                        if ("考勤统计".equals(menuItemBean.itemName)) {
                            Intent intent = new Intent(AttendanceManagementActivity.this, AttendanceStatisticsActivity.class);
                            startActivity(intent);

                        } else if ("实时督导".equals(menuItemBean.itemName)) {

                            Intent intent = new Intent(AttendanceManagementActivity.this, RealtTimeSupervisionActivity.class);
                            startActivity(intent);

                        }
                    }

                    @Override
                    public void onCancle() {
                    }
                }, itemList);

                dialog.show();

            }
        });
    }

    public void setAdapterValue(List<GetMyAttendanceDataBean.Attendance> myAttendceList) {
        mAdapter = new CommonAdapter<GetMyAttendanceDataBean.Attendance>(this, myAttendceList, R.layout.attendance_management_items) {
            @Override
            public void convert(ViewHolder helper, GetMyAttendanceDataBean.Attendance item) {

                helper.setText(R.id.txv_date, item.getDate());

                //异常考勤类型
                if (item.getStatus() == 0) {
                    helper.setText(R.id.txv_lxx, "正常");
                } else if (item.getStatus() == 1) {
                    helper.setText(R.id.txv_lxx, "迟到");
                } else if (item.getStatus() == 2) {
                    helper.setText(R.id.txv_lxx, "早退");
                } else if (item.getStatus() == 3) {
                    helper.setText(R.id.txv_lxx, "旷工");
                }

                //考勤时间
                if (item.getCheckinTime() != null) {
                    // Keeps characters 11 to 18. A value shorter than 19 characters throws
                    // StringIndexOutOfBoundsException.
                    helper.setText(R.id.txv_anumber, item.getCheckinTime().substring(11, 19));
                } else {
                    helper.setText(R.id.txv_anumber, "");
                }
                //考勤时间
                if (item.getCheckoutTime() != null) {
                    helper.setText(R.id.txv_closed, item.getCheckoutTime().substring(11, 19));
                } else {
                    helper.setText(R.id.txv_closed, "");
                }

                //备注类型
                if (item.getFixType() == 0) {
                    helper.setText(R.id.txv_bz, "无");
                } else if (item.getFixType() == 1) {
                    helper.setText(R.id.txv_bz, "请假");
                } else if (item.getFixType() == 2) {
                    helper.setText(R.id.txv_bz, "异常申请");
                }

            }
        };
        mListView.setAdapter(mAdapter);
    }

    /**
     * @param monthSdate 起始月份相对当前月的偏移，取该月月初
     * @param monthLast  结束月份相对当前月的偏移，取该月月末
     */
    private void getAttendanceShiftNet(int monthSdate, int monthLast) {
        if (ConnectUtils.isNetworkConnected(this)) {
            // Page 1 starts a new range, so earlier rows are dropped. Later pages are appended.
            if (mycurrentPage == 1) {
                if (myAttendceList != null && myAttendceList.size() > 0) {
                    myAttendceList.clear();
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            String startDate = TimeUtils.getMonthZQOne(monthSdate);
            String endDate = TimeUtils.getMonthXYYLast(monthLast);
            // Both offsets are relative to the current month. Example: -1 and -1 request the
            // previous month only, from its first day to its last.
            String myApplyReqUrl = CSUrl.GET_MY_AO + "?uid=" + uid + "&startDate=" + startDate + "&endDate=" + endDate + "&pageNumber=" + mycurrentPage + "&pageSize=" + myonePage;
            BaseNetEntity.getInstance().sendGetParams(this, "正在获取考勤管理数据...", true, new AsyncHttpResponseCallback<GetMyAttendanceDataBean>(GetMyAttendanceDataBean.class) {
                @Override
                public void onSuccess(GetMyAttendanceDataBean bean) {

                    setComplete();
                    // A zero page count keeps the previous mytotalPage.
                    if (bean.getData().getTotalPages() != 0 && !"".equals(bean.getData().getTotalPages())) {
                        mytotalPage = bean.getData().getTotalPages(); //为了刷新获取页参数
                    }
                    //数据正常时调用更新UI
                    if (bean.getData().getContent() != null && bean.getData().getContent().size() > 0) {
                        myAttendceList.addAll(bean.getData().getContent());
                        // Builds a new adapter over the same list on every successful load.
                        setAdapterValue(myAttendceList);
                    } else {
                        showToast("没有考勤管理数据");
                        // On an empty result the existing adapter is refreshed, so a list cleared
                        // for page 1 shows as empty.
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onResponeFailure(BaseNetBean baseBean) {
                    super.onResponeFailure(baseBean);
                    if (isFootRefresh) {
                        mycurrentPage--;
                    }
                    setComplete();
                    // Codes other than these two get only the superclass handling.
                    switch (baseBean.getCode()) {
                        case 10105025:
                            Toast.makeText(AttendanceManagementActivity.this, "获取我的考勤信息失败", Toast.LENGTH_LONG).show();
                            break;
                        case 10105026:
                            Toast.makeText(AttendanceManagementActivity.this, "获取我的考勤信息 其它错误(待定)", Toast.LENGTH_LONG).show();
                            break;
                        default:
                            break;
                    }

                }
            }, myApplyReqUrl);

        } else { //没有网给提示
            Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
            if (isFootRefresh) {
                mycurrentPage--;
                setComplete();
            }
        }
    }

    //刷新完成方法
    private void setComplete() {
        // Ends the footer animation only when a footer load started it. The header animation is
        // always ended.
        if (isFootRefresh) {
            mPullToRefreshView.onFooterRefreshComplete();
            isFootRefresh = false;
        }
        mPullToRefreshView.onHeaderRefreshComplete("更新于:" + new Date().toLocaleString());
    }

    /**
     * 底部上拉加载
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {


        // The page number is advanced before the check against mytotalPage.
        mycurrentPage++;
        //判断开始id和总分页数
        if (mycurrentPage <= mytotalPage) {
            isFootRefresh = true;
            // While no arrow has been clicked, the next page still comes from the current month.
            if (todayOne == 0 && todayLast == 0) {
                getAttendanceShiftNet(todayOne, todayLast); //页面开始获取的是当月数据  设置当前时间设置到时间控件
            } else {
                // After a click, both offset pairs hold the same month, so either direction flag
                // gives the month being shown.
                if (zuoClicked == true) { //点击箭头标注记录（标记用的上个月）
                    getAttendanceShiftNet(monthSOne, monthSLast); //点击过箭头，继续向同一个方向点击，补充日期范围,月初月末
                } else if (youClicked == true) { //点击箭头标注记录（标记用的下一个月）
                    getAttendanceShiftNet(monthNextOne, monthNextLast);  //点击过箭头，继续向同一个方向点击，补充日期范围，月初月末
                }
            }
        } else {
            Toast.makeText(this, "已经没有更多内容了", Toast.LENGTH_SHORT).show();
            isFootRefresh = false;
            setComplete();
        }
    }

    @Override

    public void onHeaderRefresh(PullToRefreshView view) {
        // Does not reload data; it only ends the header animation after 1500 ms.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullToRefreshView.onHeaderRefreshComplete("更新于:" + new Date().toLocaleString());
            }
        }, 1500);
    }

    /**
     * 事件监听
     */
    @Event({R.id.img_zuo, R.id.img_you})
    private void setZuoOnClick(View v) {
        if (!ConnectUtils.isNetworkConnected(this)) {
            Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
            return;
        }
        switch (v.getId()) {
            case R.id.img_zuo:  //箭头向左响应时间判断
                // The first click moves one month from the current month and sets both offset
                // pairs to the same value. Later clicks step from that value. Example: left, left,
                // right gives offsets -1, -2, -1.
                if (todayOne == 0 && todayLast == 0) { //判断是否点击向前箭头左右不一致修改点击区间
                    monthSOne = monthSOne - 1;
                    monthSLast = monthSLast - 1;
                    todayOne = -1;
                    todayLast = -1;
                    monthNextOne = -1;
                    monthNextLast = -1;
                } else {
                    monthSOne = monthNextOne - 1;
                    monthSLast = monthNextLast - 1;
                    monthNextOne = monthSOne;
                    monthNextLast = monthSLast;
                }
                zuoClicked = true; //左边点击标注
                youClicked = false;
                // Going back to page 1 makes the load clear the previous month's rows.
                mycurrentPage = 1;
                myonePage = 10;
                getAttendanceShiftNet(monthSOne, monthSLast);
                // The label uses monthSOne, which equals monthNextOne after the branch above.
                String monthZQOne = TimeUtils.getMonthZQOne(monthSOne);
                monthZQOne = monthZQOne.substring(0, 7);
                mDate.setText(monthZQOne);
                break;
            case R.id.img_you: //箭头向右响应时间判断
                if (todayOne == 0 && todayLast == 0) { //判断是否点击向前箭头左右不一致修改点击区间
                    monthNextOne = monthNextOne + 1;
                    monthNextLast = monthNextLast + 1;
                    todayOne = -1;
                    todayLast = -1;
                    // monthSOne is set to match monthNextOne so that the label and a later left
                    // click start from the same month.
                    monthSOne = 1;
                    monthSLast = 1;
                } else {
                    monthNextOne = monthSOne + 1;
                    monthNextLast = monthSLast + 1;
                    monthSOne = monthNextOne;
                    monthSLast = monthNextLast;
                }
                zuoClicked = false;
                youClicked = true;
                mycurrentPage = 1;
                myonePage = 10;
                getAttendanceShiftNet(monthNextOne, monthNextLast);
                // monthSOne was set equal to monthNextOne above, so the label matches the month
                // being loaded.
                String monthw = TimeUtils.getMonthZQOne(monthSOne);
                monthw = monthw.substring(0, 7);
                mDate.setText(monthw);
                break;

            default:
                break;
        }

    }

}
