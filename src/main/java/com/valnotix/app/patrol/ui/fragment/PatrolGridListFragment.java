/*
 * Fetches the current user's patrol grids from the server, shows them in a list grouped under
 * heading rows, and opens the map activity for the tapped entry. onCreateView starts the request
 * and then attaches the click listener. When the response arrives, getListTag appends a
 * free-patrol entry and regroups everything into part, with one heading row per group, and hands
 * part and the labels gathered in listTag to the adapter. Clicks read from part, so they depend on
 * a response having been processed.
 */
package com.valnotix.app.patrol.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.valnotix.app.R;
import com.valnotix.app.basic.ui.view.CustomListview;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.net.AsyncHttpResponseCallback;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.patrol.model.PatrolTaskRespBean;
import com.valnotix.app.patrol.ui.activity.PatrolBaiduActivity;
import com.valnotix.app.patrol.ui.adapter.PatrolGridListAdapter;
import com.valnotix.app.sys.SPManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PatrolGridListFragment extends Fragment{

   /**
    * Set by the constructor that takes a context, otherwise filled in by onAttach; it is the
    * context passed to the network request.
    */
   private Context mContext;
   private PatrolGridListAdapter adapter;
   private List<PatrolTaskRespBean.PatrolGrid> patrolGridList;
   private CustomListview listView;
   private String tag = "--------";
   /**
    * Rows shown in the list, heading rows included, in the order the adapter receives them;
    * rebuilt on each getListTag call and indexed by click position.
    */
   private List<PatrolTaskRespBean.PatrolGrid> part;
   /**
    * One label per group found, added in the order each group first appears in the input; it is
    * appended to on every getListTag call and never cleared in this class.
    */
   private List<String> listTag = new ArrayList<>();

   public PatrolGridListFragment() {
   }

   public PatrolGridListFragment(Context pContext) {
       this.mContext = pContext;
   }

   @Override
   public void onAttach(Context context) {
       super.onAttach(context);
       // A context given to the constructor is kept; the attaching one is used only when none was
       // given.
       if (mContext == null) {
           mContext = context;
       }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.tfw_basic_listview,container,false);
       listView = (CustomListview)view.findViewById(R.id.basic_listview_clv);
       // The request is asynchronous, so the listener from init is in place before any rows exist;
       // listView must already be found here because the success callback sets its adapter.
       asyncLoadData();
       init();
       return view;
   }

   private void init() {
       listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           @Override
           public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               Intent intent = new Intent(getActivity(), PatrolBaiduActivity.class);

               part.get(position - 1).getGridName();

               // The click position is one ahead of part, so position 1 reads part[0]; heading
               // rows are in part too, so tapping a heading also reaches this code and passes
               // whatever mark that row holds.
               String _coordinateMark = part.get(position - 1).getCoordinateMark();

               intent.putExtra("_coordinateMark", _coordinateMark);
               Log.i("---------", "-------coordinateMark-" + _coordinateMark + "-part大小" + part.size());
               startActivity(intent);
               // The host activity is closed after the map screen is launched, so going back does
               // not return to this list.
               getActivity().finish();
           }
       });
   }


   private void asyncLoadData() {
       Integer uid = SPManager.Profile.getUid();
       String url = CSUrl.PATROL_GRID+"?uid="+uid;
       BaseNetEntity.getInstance().sendGetParams(mContext, "获取巡区信息中",false, new AsyncHttpResponseCallback<PatrolTaskRespBean>(
               PatrolTaskRespBean.class) {

           @Override
           public void onSuccess(PatrolTaskRespBean pBean) {
               if (pBean != null) {
                   patrolGridList = pBean.getData();
                   // Java evaluates arguments left to right, so getListTag runs before listTag is
                   // read, and the adapter gets the labels filled in by this same call.
                   adapter = new PatrolGridListAdapter(getContext(),getListTag(patrolGridList),listTag);
                   listView.setAdapter(adapter);
                   adapter.notifyDataSetChanged();
               }

           }
       }, url);

   }

    /**
     * 将List<PatrolGrid>自由巡逻归在一起， 添加自由tag标签
     */
   private List<PatrolTaskRespBean.PatrolGrid> getListTag(List<PatrolTaskRespBean.PatrolGrid> list){

       /**
        * 添加自由巡逻
        */
       PatrolTaskRespBean.PatrolGrid free =Objects.requireNonNull(new PatrolTaskRespBean()).new PatrolGrid();
       free.setGridId(0);
       free.setGridName("自由巡逻");
       free.setGridType(1);
       // The list passed in is this same patrolGridList, so the free entry is appended before the
       // loop runs and becomes the last row of the default group; its type 1 is neither 2 nor 3.
       patrolGridList.add(free);

       part = new ArrayList<>();
       List<PatrolTaskRespBean.PatrolGrid> aList = new ArrayList<>();
       List<PatrolTaskRespBean.PatrolGrid> bList = new ArrayList<>();
       List<PatrolTaskRespBean.PatrolGrid> cList = new ArrayList<>();

       // Each flag makes its group's heading row get added only once, just before that group's
       // first item.
       boolean ispatrol = false;
       boolean isdistrict = false;
       boolean isRandom = false;
       for (int i = 0; i <= list.size() - 1; i++) {
           Log.i("-----------","-----getGridType----"+list.get(i).getGridType());
           String strGridName = list.get(i).getGridName();
           Integer strGridType = list.get(i).getGridType();
           String coordinateMark = list.get(i).getCoordinateMark();
           PatrolTaskRespBean.PatrolGrid gridItem =Objects.requireNonNull(new PatrolTaskRespBean()).new PatrolGrid(strGridName, strGridType,coordinateMark);
           // Entries whose grid type is null are skipped entirely and appear in no group.
           if(list.get(i).getGridType() != null) {
               int gridType = list.get(i).getGridType();
               switch (gridType) {
                   //巡区
                   case 2:
                       if(!ispatrol){
                           PatrolTaskRespBean.PatrolGrid heading = Objects.requireNonNull(new PatrolTaskRespBean()).new PatrolGrid("巡区",2);
                           listTag.add("巡区");
                           ispatrol = true;
                           aList.add(heading);
                       }
                       aList.add(gridItem);
                       break;
                   //巡段
                   case 3:
                       if (!isdistrict){
                           PatrolTaskRespBean.PatrolGrid heading = Objects.requireNonNull(new PatrolTaskRespBean()).new PatrolGrid("巡段",3);
                           listTag.add("巡段");
                           isdistrict = true;
                           bList.add(heading);
                       }
                       bList.add(gridItem);
                       break;
                   //自由
                   default:{
                       if (!isRandom){
                           PatrolTaskRespBean.PatrolGrid heading = Objects.requireNonNull(new PatrolTaskRespBean()).new PatrolGrid("自由",0);
                           listTag.add("自由");
                           isRandom = true;
                           cList.add(heading);
                       }
                       cList.add(gridItem);
                       break;

                   } }
           }
       }

       // Groups are joined in a fixed order whatever the input order. For input types [3, 2, 2]
       // plus the free entry, part becomes [type-2 heading, item, item, type-3 heading, item, free
       // heading, free entry], while listTag gets the type-3 label, then the type-2 label, then
       // the free label.
       part.addAll(aList);
       part.addAll(bList);
       part.addAll(cList);
       return  part;
   }

}
