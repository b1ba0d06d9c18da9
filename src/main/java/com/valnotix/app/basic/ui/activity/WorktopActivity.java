/*
 * Shows a menu of feature entries in a drag-reorderable grid and opens the chosen entry. onCreate
 * fills the menu list in loadData before initView builds the adapter from it, so the adapter
 * starts with every entry. The grid's callbacks change order and contents only through the
 * adapter: a drag removes and reinserts an entry, and the edit action deletes one. A tap in
 * drag-edit mode only leaves that mode. Otherwise the entry's type picks either an H5 page opened
 * through FuncGoto or a native activity started by class.
 */
package com.valnotix.app.basic.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnotix.app.R;
import com.valnotix.app.activity.PersonnelDistributionActivity;
import com.valnotix.app.activity.SignListActivity;
import com.valnotix.app.basic.model.MenuItem;
import com.valnotix.app.basic.ui.adapter.GridItemListAdapter;
import com.valnotix.app.basic.ui.view.GridItemView;
import com.valnotix.app.basic.utils.FuncGoto;

import java.util.ArrayList;
import java.util.List;

public class WorktopActivity extends Activity implements View.OnClickListener {

    private ImageView im_topbar_iv_left;
    private TextView im_topbar_tv_center;
    /**
     * Filled once by loadData and handed to the adapter in initView.
     */
    private List<MenuItem> menuItemList = new ArrayList<MenuItem>();
    GridItemView gridItemView;
    GridItemListAdapter gridItemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tfw_desktop_activity);
        // Has to come before initView, which passes menuItemList to the adapter.
        loadData();
        initView();
    }

    /**
     * 初始化界面控件
     */
    private void initView() {
        im_topbar_iv_left = (ImageView) findViewById(R.id.tfw_contacts_topbar_iv_left);
        im_topbar_iv_left.setOnClickListener(this);
        im_topbar_tv_center = (TextView) findViewById(R.id.tfw_contacts_topbar_tv_center);
        im_topbar_tv_center.setText("功能选单");

        gridItemView = (GridItemView) findViewById(R.id.tfw_grid_item_listview);
        gridItemAdapter = new GridItemListAdapter(this, menuItemList);
        gridItemView.setAdapter(gridItemAdapter);
        gridItemView.setDragReorderListener(new GridItemView.DragReorderListener() {
            @Override
            public void onDragEnded() {

            }

            @Override
            public void onItemLongClicked(int position) {
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                // A 50 ms pulse as feedback that the long press started a drag.
                vibrator.vibrate(50);
            }

            @Override
            public void onReorder(int source, int dest) {
                // The moving entry is read before deleteItem so it is still held for the reinsert;
                // dest is then applied to the list without it.
                MenuItem sitem = (MenuItem) gridItemAdapter.getItem(source);
                MenuItem ditem = (MenuItem) gridItemAdapter.getItem(dest);
                gridItemAdapter.deleteItem(source);
                gridItemAdapter.insertItem(dest, sitem);
            }

            @Override
            public void onStopBug() {
                // Setting the same adapter again makes the grid rebuild its item views from the
                // adapter's current contents.
                gridItemView.setAdapter(gridItemAdapter);
            }
        });
        gridItemView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // While editing, a tap only ends edit mode and opens nothing.
                if (gridItemView.isDragEditMode()) {
                    gridItemView.quitEditMode();
                } else {
                    List<MenuItem> itemList = gridItemAdapter.getItems();
                    // A position at or past the end of the adapter's items is ignored.
                    if (position < itemList.size()) {
                        MenuItem menuItem = itemList.get(position);
                        // H5 entries need a URL and native entries need an activity class; without
                        // one the tap does nothing.
                        if (menuItem.getType() == MenuItem.TYPE_H5) {    //h5模式
                            if (menuItem.getUrl() != null) {
                                FuncGoto.startH5Cordova(menuItem.getUrl(), menuItem.getName(), WorktopActivity.this);
                            }
                        }else{
                            //开启界面
                            if(menuItem.getActivityClz()!=null){
                                startActivity(new Intent(WorktopActivity.this, menuItem.getActivityClz()));
                            }
                        }
                    }

                }
            }
        });

        // The edit action removes the entry at the given position from the adapter.
        gridItemView.enableEditMode(R.id.ed_title, new GridItemView.EditActionListener() {
            @Override
            public void onEditAction(int position) {
                MenuItem mi = (MenuItem) gridItemAdapter.getItem(position);
                gridItemAdapter.deleteItem(position);
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadData() {

        /** 实时督导*/
        menuItemList.add(MenuItem.buildH5("实时督导", R.drawable.logo, "/mobile/super/supervisor.html", null));
        /** 勤务统计*/
        menuItemList.add(MenuItem.buildH5("勤务统计报表", R.drawable.logo, "/mobile/info/app_charts.html", null));

        /** 任务管理*/
        menuItemList.add(MenuItem.buildH5("任务管理", R.drawable.logo, "/mobile/task/tasklist.html", null));
        /** 人员分布*/
        menuItemList.add(MenuItem.buildItem("人员分布", R.drawable.logo, PersonnelDistributionActivity.class, null));
        /** 考勤管理*/
        menuItemList.add(MenuItem.buildH5("考勤管理", R.drawable.logo, "/mobile/attendance/attn_list.html", null));
        /** 签到记录*/
        menuItemList.add(MenuItem.buildItem("签到记录", R.drawable.logo, SignListActivity.class, null));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tfw_contacts_topbar_iv_left:
                // The top bar's left icon closes this screen.
                finish();
                break;
            default:
                break;

        }
    }
}
