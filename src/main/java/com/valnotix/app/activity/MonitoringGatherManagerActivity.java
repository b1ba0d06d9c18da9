/*
 * Shows a paged list of gathered monitoring records fetched from the server, with pull-to-refresh
 * at the header and footer. initData wires up the views and requests the first page.
 * getGatherInformationReqData builds the request from mycurrentPage and myonePage, then appends
 * the returned records to mMonitoringList, updates the count badge and rebuilds the list adapter.
 * A footer pull advances the page and fetches again while pages remain, and a failed footer fetch
 * steps the page back. A header pull does not refetch; it only closes the header after a delay.
 */
package com.valnotix.app.activity;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valnotix.app.R;
import com.valnotix.app.adapter.CommonAdapter;
import com.valnotix.app.adapter.ViewHolder;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.net.AsyncHttpResponseCallback;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.net.response.BaseNetBean;
import com.valnotix.app.net.response.GetMonitoringGathManagerRespBeanData;
import com.valnotix.app.utils.BadgeView;
import com.valnotix.app.view.MyListview;
import com.valnotix.app.view.PullToRefreshView;
import com.valnotix.app.widget.TopBarLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
* 描述：采集信息管理
*/

public class MonitoringGatherManagerActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
        View.OnClickListener{
    private MyListview gatherListView;
    /**
     * Static, so the adapter outlives a single instance; onDestroy resets it to null.
     */
    public static BaseAdapter mPopAdapter;//监控列表
    private PullToRefreshView mPullToRefreshView;
    /**
     * Paging state: mycurrentPage is 1-based and is sent as pageNumber, and myonePage is sent as
     * pageSize. mytotalPage starts at 1, so until a response reports more pages, a footer pull
     * finds nothing more.
     */
    private int mycurrentPage = 1;
    private int myonePage = 10;
    private int mytotalPage = 1;
    private List<GetMonitoringGathManagerRespBeanData.MonitoringGathManager> mMonitoringList = new ArrayList<GetMonitoringGathManagerRespBeanData.MonitoringGathManager>();
    /**
     * Record count of each successful non-empty page, in arrival order; the badge sums it on pages
     * after the first.
     */
    private List<Integer> recordUploadCountList = new ArrayList<>();
    @ViewInject(R.id.upload_monitoringcount_txv)
    private TextView uploadMonitoringcountTxv;
    /**
     * One badge per instance of this screen. initTextView replaces it
     * each time the screen initialises its data.
     */
    private BadgeView badgeUploadTxv;
    @ViewInject(R.id.upload_fl)
    private FrameLayout uploadFl;
    @ViewInject(R.id.monitoring_ll)
    private LinearLayout monitoringLL;//采集管理页面的布局
    /**
     * True while a footer-triggered request is in flight, so that failure rolls the page back and
     * setComplete closes the footer as well.
     */
    private boolean isFootRefresh = false;

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPopAdapter = null;
    }
    @Override
    protected void initView(){
        setContentView(R.layout.activity_gather_information);
    }

    @Override
    protected void initData() {
        TopBarLayout topBarLayout = (TopBarLayout) findViewById(R.id.topbar);
        topBarLayout.setTitle("采集信息管理");
        // The same layout serves this screen, so the monitoring list is shown and the upload frame
        // is hidden.
        monitoringLL.setVisibility(View.VISIBLE);
        uploadFl.setVisibility(View.GONE);
        gatherListView = (MyListview) findViewById(R.id.gathre_listview);
        initTextView();
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());//设置刷新时候显示的时间
        getGatherInformationReqData();
    }

    /**
     * 初始化badgeView
     */
    public void initTextView() {
        badgeUploadTxv = new BadgeView(this, uploadMonitoringcountTxv);
        badgeUploadTxv.setBackgroundResource(R.drawable.gather_count);
        badgeUploadTxv.setTextSize(10);
        badgeUploadTxv.setText(" 0");
        badgeUploadTxv.show();
    }

    public void getGatherInformationReqData(){
        // A request for page 1 empties the list first, so the first page replaces the old rows
        // instead of being appended to them.
        if (1==mycurrentPage){
            if((null !=mMonitoringList)&&(mMonitoringList.size()>0)){
                mMonitoringList.clear();
            }
        }
        BaseNetEntity baseNetEntity = BaseNetEntity.getInstance();
        // The URL is CSUrl.MONITORING_GATHER_LIST plus the query, e.g. page 2 gives
        // "?pageNumber=2&pageSize=10".
        baseNetEntity.sendGetParams(MonitoringGatherManagerActivity.this,"正在获取上传的数据...",true, new AsyncHttpResponseCallback<GetMonitoringGathManagerRespBeanData>(GetMonitoringGathManagerRespBeanData.class) {
            @Override
            public void onSuccess(GetMonitoringGathManagerRespBeanData bean) {
                // Refresh indicators are closed before the result code is checked, so they stop
                // even when the code is non-zero.
                setComplete();
                if((bean.getCode()==0)){
                    if(null !=bean){
                        // A reported total of 0 keeps the previous mytotalPage instead of
                        // overwriting it.
                        if(0!=bean.getData().getTotalPages()){
                            mytotalPage=bean.getData().getTotalPages();
                        }
                        if((null !=bean.getData().getContent())&&(bean.getData().getContent().size()>0)){
                            mMonitoringList.addAll(bean.getData().getContent());
                            showUploadCountSize(bean);
                            // A new adapter is built over the same growing list for each page that
                            // has data.
                            setGatherPamamsValue();
                        }else{
                            // An empty page only resets the badge; the list and adapter are left
                            // as they are.
                            badgeUploadTxv.setText(" 0");
                        }
                    }
                }
            }
            @Override
            public void onResponeFailure(BaseNetBean baseBean) {
                super.onResponeFailure(baseBean);
                // Undoes the increment made in onFooterRefresh, so the failed page is requested
                // again on the next pull.
                if (isFootRefresh) {
                    mycurrentPage--;
                }
                setComplete();
                int code = baseBean.getCode();
                switch (code) {
                    // Only this server code shows a message; other codes rely on the base
                    // callback.
                    case 10100029:
                        Toast.makeText(MonitoringGatherManagerActivity.this, "获取已上传的监控室或者摄像头数据失败 ", Toast.LENGTH_LONG).show();
                        break;
                }
            }
        },new StringBuilder(String.valueOf(CSUrl.MONITORING_GATHER_LIST)).append("?pageNumber=").append(mycurrentPage).append("&pageSize=").append(myonePage).toString());
    }

    /**
     * 显示已上传监控摄像头数量或者视频数量
     *  @param bean
     */
    public void showUploadCountSize(GetMonitoringGathManagerRespBeanData bean){
        // The current page is recorded before branching, so the sum on later pages includes it.
        recordUploadCountList.add(bean.getData().getContent().size());
        // On later pages the badge shows the running total, e.g. pages of 10, 10 and 4 give "24".
        // On page 1 it shows that page's size, with a leading space for 1 to 9, e.g. " 7", and
        // none for 10.
        if (1!=mycurrentPage){
            String mCount = null;
            int count = 0;
            for (int i=0;i<recordUploadCountList.size();i++){
                count += recordUploadCountList.get(i).intValue();
            }
            mCount = String.valueOf(count);
            badgeUploadTxv.setText(mCount);//总数
        }else{
            if ((bean.getData().getContent().size()>0)&&(bean.getData().getContent().size()<10)){//补空显示
                badgeUploadTxv.setText(" "+String.valueOf(bean.getData().getContent().size()));
            }else {
                badgeUploadTxv.setText(String.valueOf(bean.getData().getContent().size()));//总数
            }
        }
    }

    public void setGatherPamamsValue(){
        // convert maps status 0, 1 and 2 to pending, approved and rejected labels; any other value
        // leaves the status text unchanged.
        mPopAdapter = new CommonAdapter<GetMonitoringGathManagerRespBeanData.MonitoringGathManager>(MonitoringGatherManagerActivity.this, mMonitoringList,
                R.layout.item_gather) {
            @Override
            public void convert(ViewHolder helper, final GetMonitoringGathManagerRespBeanData.MonitoringGathManager item) {
                helper.setText(R.id.monitoring_txv,item.getName());
                helper.setText(R.id.loaction_txv,item.getLocation());
                helper.setText(R.id.gather_time_txv,item.getCreateTime());
                if(-1!=item.getStatus()){
                    if(item.getStatus()==0){
                        helper.setText(R.id.status_txv,"待审核");
                    }else if(1==item.getStatus()){
                        helper.setText(R.id.status_txv,"审核通过");
                    }else if(2==item.getStatus()){
                        helper.setText(R.id.status_txv,"审核不通过");
                    }
                }
            }
        };
        gatherListView.setAdapter(mPopAdapter);
    }
    private void setComplete() {
        // The footer is closed only for footer pulls, but the header is always marked complete
        // with the current time.
        if ( isFootRefresh) {
            mPullToRefreshView. onFooterRefreshComplete();
            isFootRefresh = false;
        }
        mPullToRefreshView.onHeaderRefreshComplete("更新于:"+new Date().toLocaleString());
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The page is advanced before the check, e.g. with mytotalPage 3 and the current page 3,
        // it becomes 4, fails the check and shows the no-more-content toast.
        mycurrentPage++;
        if(mycurrentPage<=mytotalPage){
            isFootRefresh = true;
            getGatherInformationReqData();
        }else{
            Toast.makeText(MonitoringGatherManagerActivity.this,"已经没有更多内容了", Toast.LENGTH_SHORT).show();
            // Set so that setComplete also closes the footer that the user pulled.
            isFootRefresh=true;
            setComplete();
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
            // Only closes the header after 1500 ms, without requesting data again.
            mPullToRefreshView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPullToRefreshView.onHeaderRefreshComplete("更新于:"+ new Date().toLocaleString());
                }
            }, 1500);
    }

}
