/*
 * Loads the first page of the current user's patrol history, ten records, and lists it; tapping a
 * record opens the history activity with that record's track id, start time, end time and distance
 * as extras. The click listener is attached before the request is sent. It reads from
 * patrolHistoryList, which is set only when a response arrives.
 */
package com.valnotix.app.patrol.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.valnotix.app.R;
import com.valnotix.app.basic.ui.view.CustomListview;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.net.AsyncHttpResponseCallback;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.patrol.model.PatrolHistoryRespBean;
import com.valnotix.app.patrol.ui.activity.PatrolHistoryActivity;
import com.valnotix.app.patrol.ui.adapter.PatrolHistoryListAdapter;
import com.valnotix.app.sys.SPManager;

import java.util.List;

public class PatrolHistoryListFragment extends Fragment {
   
   private Context mContext;
   private CustomListview listView;
   private PatrolHistoryListAdapter adapter;
   private List<PatrolHistoryRespBean.PatrolHistory> patrolHistoryList;
   
   public PatrolHistoryListFragment(){
   }
   
   public PatrolHistoryListFragment(Context pContext){
      this.mContext = pContext;
   }
   
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
       // Falls back to the host activity when the no-argument constructor was used, because both
       // the request and the click handler need mContext.
       if (mContext == null) {
           mContext = getActivity();
       }
       View view =  inflater.inflate(R.layout.tfw_basic_listview,container,false);
       listView = (CustomListview)view.findViewById(R.id.basic_listview_clv);
       listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           @Override
           public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               Intent intent = new Intent(mContext, PatrolHistoryActivity.class);
               // The list's header row sits at position 0, so entry 0 is at position 1.
               PatrolHistoryRespBean.PatrolHistory history = patrolHistoryList.get(position - 1);
               intent.putExtra("trackId",history.getTrackId());
               intent.putExtra("startTime",history.getStartTime());
               intent.putExtra("endTime",history.getEndTime());
               intent.putExtra("distance",history.getDistance());
               // The activity is started from the context given to the constructor (or the host
               // activity after a restore), not from the fragment.
               mContext.startActivity(intent);
           }
       });
       asyncLoadData();
       return view;
   }

   private void asyncLoadData(){
      Integer uid = SPManager.Profile.getUid();
      // Paging is fixed to page 1 with 10 records, so this list shows at most the first ten
      // entries.
      String url = CSUrl.PATROL_HISTORY_LIST+"?uid="+uid+"&pageNumber=1&pageSize=10";
     BaseNetEntity.getInstance().sendGetParams(mContext, "获取历史巡逻列表信息中",false, new AsyncHttpResponseCallback<PatrolHistoryRespBean>(
             PatrolHistoryRespBean.class) {

         @Override
         public void onSuccess(PatrolHistoryRespBean historyBean) {
             // patrolHistoryList is assigned only here, so clicks can resolve a record only after
             // a successful, non-null response.
             if (historyBean != null) {
                 patrolHistoryList = historyBean.getData();
                 // The adapter is built with getContext() rather than mContext, and it holds the
                 // same list that the click handler indexes.
                 adapter = new PatrolHistoryListAdapter(getContext(), patrolHistoryList);
                 listView.setAdapter(adapter);
             }
         }
     }, url);
  }

}
