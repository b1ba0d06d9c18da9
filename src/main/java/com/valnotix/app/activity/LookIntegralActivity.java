/*
 * Shows the current user's points. On creation it requests the point summary for the stored uid,
 * lists six period totals in the main list and puts the point history in a second list that serves
 * as the main list's footer. The footer is built before the request is sent, so the history list
 * exists when the response arrives.
 */
package com.valnotix.app.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.valnotix.app.R;
import com.valnotix.app.adapter.IntegralRecordAdapter;
import com.valnotix.app.adapter.LookIntegralAdapter;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.net.AsyncHttpResponseCallback;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.net.response.GetIntegralRespBean;
import com.valnotix.app.sys.SPManager;
import com.valnotix.app.widget.TopBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 查看积分Activity
 */
public class LookIntegralActivity extends BaseActivity {

    private ListView contentLv;
    private ListView integralRecordLv;
    private LayoutInflater inflater;

    @Override
    protected void initView() {
        setContentView(R.layout.look_integral_activity);
        TopBarLayout topbar = (TopBarLayout) findViewById(R.id.topbar);
        topbar.setTitle("查看积分");
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentLv = (ListView) findViewById(R.id.lv_content);
        // The footer is added before any adapter is set on contentLv, which older platform
        // versions require, since they reject addFooterView after setAdapter.
        initfoot();
        getData();
    }

    @Override
    protected void initData() {
    }

    /**
     * 初始化
     */
    private void initfoot() {
        // Inflating against contentLv with attach set to false gives the footer the list's layout
        // parameters while leaving the attaching to addFooterView.
        View footView =  inflater.inflate(R.layout.look_integral_record,contentLv,false);
        integralRecordLv = (ListView) footView.findViewById(R.id.lv_integral_record);
        contentLv.addFooterView(footView);
    }

    /**
     * 查看积分
     */
    private void getData() {
        String url = CSUrl.GET_INTEGRAL + "?" + "uid=" + SPManager.Profile.getUid();
        BaseNetEntity.getInstance().sendGetParams(this, "获取积分数据中", true, new AsyncHttpResponseCallback<GetIntegralRespBean>(GetIntegralRespBean.class) {
            @Override
            public void onSuccess(GetIntegralRespBean bean) {
                // showIntegral handles null data itself; the history list gets an adapter only
                // when data is present and otherwise stays empty.
                showIntegral(bean.getData());
                if (bean.getData() != null) {
                    integralRecordLv.setAdapter(new IntegralRecordAdapter(LookIntegralActivity.this,bean.getData().getHistory()));
                }
            }
        }, url);
    }

    /**
     * 显示积分
     */
    public void showIntegral(GetIntegralRespBean.IntegralData data) {
        if(data != null){
            List<String> mList = new ArrayList<>();
            // Each stored value is divided by 10 before display, and the lines always appear in
            // this order: total, yesterday, last month, this month, this week, last week.
            mList.add("总积分：  " + data.getTotal()/10);
            mList.add("昨天的积分：  " + data.getYesterday()/10);
            mList.add("上个月积分：  " + data.getLastMonth()/10);
            mList.add("本月积分：  " + data.getThisMonth()/10);
            mList.add("本周积分：  " + data.getThisWeek()/10);
            mList.add("上周积分：  " + data.getLastWeek()/10);
            contentLv.setAdapter(new LookIntegralAdapter(this,mList));

        }

    }
}
