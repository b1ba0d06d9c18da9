/*
 * Lets the user tick contacts from the local contact list and hands the chosen uids back to the
 * caller as the "newmembers" string array extra with RESULT_OK. onCreate reads an optional
 * "groupId" extra. Without it the screen is in create-new-group mode; with it the current Easemob
 * group members are loaded so they show ticked and grayed, and they are left out of the result.
 * PickContactAdapter keeps the tick state in isCheckedArray, which is updated by the checkbox
 * listeners and by onClickCallBack toggling a row's box. getToBeAddMembers reads that array when
 * the top-bar text button or save closes the screen.
 */
package com.valnotix.app.hx.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.valnotix.app.R;
import com.valnotix.app.basic.logic.UserModelHelper;
import com.valnotix.app.basic.model.UserInfo;
import com.valnotix.app.hx.Sidebar;
import com.valnotix.app.hx.adapter.ContactAdapter;
import com.valnotix.app.hx.self.bean.ContantsAll;
import com.valnotix.app.hx.self.dao.ContantsAllDao;
import com.valnotix.app.hx.self.framework.DaoManagerFactory;
import com.valnotix.app.widget.TopBarLayout;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupPickContactsActivity extends BaseActivity implements ContactAdapter.setList {
    private ListView listView;
    private PickContactAdapter contactAdapter;
    /**
     * Uids already in the group. After onCreate it is never null: it is empty when creating a new
     * group, and both the adapter and getToBeAddMembers check against it.
     */
    private List<String> exitingMembers;
    private List<UserInfo> alluserList;
    protected boolean isCreatingNewGroup;
    /**
     * When true, ticking one row clears every other tick and redraws the list.
     */
    private boolean isSignleChecked;
    /**
     * Shared by all instances. Picked members are no longer looked up in its contantsall table,
     * which nothing in the app fills.
     */
    private static ContantsAllDao fdao = DaoManagerFactory
            .getDaoManager().getDataHelper(ContantsAllDao.class,
                    ContantsAll.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_pick_contacts);
        TopBarLayout mTbContent = (TopBarLayout) findViewById(R.id.topbar);
        mTbContent.setTitle("邀请好友");
        mTbContent
                .setRigthViewTypeMode(TopBarLayout.RightViewTypeMode.TEXT);
        mTbContent.setRightViewText("确定");

        mTbContent.setRightTxvOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setResult(
                        RESULT_OK,
                        new Intent().putExtra("newmembers", getToBeAddMembers()
                                .toArray(new String[0])));
                finish();

            }
        });
        String groupId = getIntent().getStringExtra("groupId");
        if (groupId == null) { // create new group
            isCreatingNewGroup = true;
        } else { // add group members to existing group
            EMGroup group = EMGroupManager.getInstance().getGroup(groupId);
            exitingMembers = group.getMembers();

        }
        // If no groupId was given, or the group returned a null member list, an empty list is used
        // so later contains() calls need no null check.
        if (exitingMembers == null) {
            exitingMembers = new ArrayList<String>();
        }

        alluserList = new ArrayList<UserInfo>();
        List<UserInfo> list = UserModelHelper.getInstance().queryContactList();
        alluserList.addAll(list);
        // The list is sorted before the adapter is built, so row order and isCheckedArray indexes
        // both follow the comparator's order.
        Collections.sort(alluserList, new UserModelHelper.SelectItemComparator());

        listView = (ListView) findViewById(R.id.list);

        contactAdapter = new PickContactAdapter(this,
                R.layout.row_contact_with_checkbox, alluserList, 0);
        listView.setAdapter(contactAdapter);
        Sidebar sidebar = (Sidebar) findViewById(R.id.sidebar);
        sidebar.setListView(listView);
    }

    /**
     * Returns the picked uids exactly as the top-bar text button does.
     */
    public void save(View v) {
        setResult(RESULT_OK, new Intent().putExtra("newmembers",
                getToBeAddMembers().toArray(new String[0])));
        finish();
    }

    /**
     * get is checked member
     */
    private List<String> getToBeAddMembers() {
        // A uid is returned only if its box is ticked, it is not already a member and it is
        // non-empty. The Easemob user name is the uid (UserInfo.getUidStr), so it is added as it is.
        List<String> members = new ArrayList<String>();
        int length = contactAdapter.isCheckedArray.length;
        for (int i = 0; i < length; i++) {

            // Array slot i belongs to adapter position i + 1. This matches getView, where position
            // p writes slot p - 1 and position 0 gets no checkbox handling.
            String username = contactAdapter.getItem(i + 1).getUidStr();
            if (contactAdapter.isCheckedArray[i]
                    && !exitingMembers.contains(username)
                    && username != null && !username.equals("")) {
                members.add(username);
            }
        }
        return members;
    }

    /**
     * Dims the back label to alpha 125 of 255, then closes without setting a result.
     */
    public void back(View v) {
        TextView textView = (TextView) v.findViewById(R.id.back);
        textView.setTextColor(Color.argb(125, 0, 0, 0));
        finish();
    }

    private class PickContactAdapter extends ContactAdapter {
        /**
         * One flag per user, indexed by adapter position minus one, so it has as many slots as the
         * users list had when the adapter was built.
         */
        private boolean[] isCheckedArray;

        public PickContactAdapter(Context context, int resource,
                                  List<UserInfo> users, int listResource) {
            super(context, resource, users, null, GroupPickContactsActivity.this, listResource);
            isCheckedArray = new boolean[users.size()];
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            // Position 0 is skipped, so it never touches isCheckedArray.
            if (position > 0) {
                final String username = getItem(position).getUidStr();
                final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
                // Existing members get the gray checkbox drawable so they look fixed; everyone
                // else gets the normal one.
                if (exitingMembers != null
                        && exitingMembers.contains(username)) {
                    checkBox.setButtonDrawable(R.drawable.checkbox_bg_gray_selector);
                } else {
                    checkBox.setButtonDrawable(R.drawable.checkbox_bg_selector);
                }
                if (checkBox != null) {
                    // The listener is set before setChecked below. On a recycled view, changing
                    // the box state fires whatever listener is attached, so replacing it first
                    // stops the old row's listener from overwriting that row's slot.
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {
                            // Existing members can't be unticked: the box is forced back on and
                            // their slot stays true. getToBeAddMembers still excludes them.
                            if (exitingMembers.contains(username)) {
                                isChecked = true;
                                checkBox.setChecked(true);
                            }
                            isCheckedArray[position - 1] = isChecked;
                            // In single-pick mode, ticking position 3 sets slot 2 and clears every
                            // other slot. The redraw then pushes those cleared flags into the
                            // visible boxes.
                            if (isSignleChecked && isChecked) {
                                for (int i = 0; i < isCheckedArray.length; i++) {
                                    if (i != position - 1) {
                                        isCheckedArray[i] = false;
                                    }

                                }
                                contactAdapter.notifyDataSetChanged();
                            }

                        }
                    });
                    if (exitingMembers.contains(username)) {
                        checkBox.setChecked(true);
                        isCheckedArray[position - 1] = true;
                    } else {
                        checkBox.setChecked(isCheckedArray[position - 1]);
                    }
                }
            }
            return view;
        }
    }

    /**
     * A row click toggles its box, which runs the listener above and so updates isCheckedArray.
     * The position argument is not used.
     */
    @Override
    public void onClickCallBack(int position, View v) {
        CheckBox c = (CheckBox) v.findViewById(R.id.checkbox);
        c.toggle();
    }

    @Override
    public void setEdTextCallBack(String text) {

    }

    @Override
    public void deleteCallBack(int position) {
    }


    // BaseActivity sends the analytics onResume/onPause
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
