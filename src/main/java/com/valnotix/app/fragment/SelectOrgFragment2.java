/*
 * Fetches the organization list for the stored user id each time its view is created, and keeps
 * the returned data in orgsList. Whatever the request's outcome, success or either failure
 * callback, it asks the linked SelectReceiverFragment to load its own data.
 */
package com.valnotix.app.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valnotix.app.R;
import com.valnotix.app.adapter.OrgTreeAdapter;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.net.AsyncHttpResponseCallback;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.net.response.BaseNetBean;
import com.valnotix.app.net.response.GetOrgsRespBean;
import com.valnotix.app.sys.SPManager;

import java.util.List;

/**
 * Built through the two-argument constructor, which supplies the SelectReceiverFragment it
 * notifies; the lint check for that constructor is silenced. The no-argument constructor is
 * used when the system re-creates the fragment.
 */
@SuppressLint("ValidFragment")
public class SelectOrgFragment2 extends Fragment {

    /**
     * The uid is read from the stored profile once, when the instance is constructed. A later
     * change to the profile is not seen by this instance.
     */
    @SuppressLint("ValidFragment")
    private int uid = SPManager.Profile.getUid();
    public List<GetOrgsRespBean.OrgDataBean> orgsList;
    private ListView receiverLv;
    private OrgTreeAdapter<GetOrgsRespBean.OrgDataBean> mAdapter;

    private Context mContext;
    /**
     * This field stays null after the no-argument constructor, which is why every callback checks
     * it before use.
     */
    private SelectReceiverFragment receiverFrg;

    public SelectOrgFragment2() {
    }

    @SuppressLint("ValidFragment")
    public SelectOrgFragment2(Context context, SelectReceiverFragment receiverFrg) {
        this.mContext = context;
        this.receiverFrg = receiverFrg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.select_org_layout, container, false);
        this.receiverLv = (ListView) mView.findViewById(R.id.lv_receiver);

        // Because the request starts here, it is sent again every time the view is rebuilt.
        getData();
        return mView;
    }

    private void getData() {
        String url = CSUrl.GET_ORG_USERS + "?uid=" + this.uid;
        BaseNetEntity.getInstance().sendGetParams(getActivity(), "获取数据", true,
                new AsyncHttpResponseCallback<GetOrgsRespBean>(
                        GetOrgsRespBean.class) {

                    @Override
                    public void onSuccess(GetOrgsRespBean bean) {
                        // receiverFrg.getData(true) runs on success and on both failure paths, so
                        // the receiver list loads whenever a receiver is set. Here it runs before
                        // the null check.
                        if (receiverFrg != null) receiverFrg.getData(true);

                        // When the data is null, orgsList keeps its previous value and showList is
                        // not called.
                        if (bean.getData() == null) {
                            return;
                        }
                        orgsList = bean.getData();
                        showList();
                    }

                    @Override
                     public void onFailure(Throwable error) {
                        if (receiverFrg != null) receiverFrg.getData(true);
                        // The receiver is notified first, then the base class's failure handling
                        // still runs.
                        super.onFailure(error);
                    }

                    @Override
                    public void onResponeFailure(BaseNetBean baseBean) {
                        if (receiverFrg != null) receiverFrg.getData(true);
                        super.onResponeFailure(baseBean);
                    }
                }, url);

    }


    private void showList() {
    }

}
