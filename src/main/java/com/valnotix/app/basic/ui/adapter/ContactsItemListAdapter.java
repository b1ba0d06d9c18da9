/*
 * Binds a list of UserInfo to contact rows showing avatar, name, org name and a checkbox image
 * that follows isChecked. A letter header appears only on the first row of each run of users whose
 * sort letters share a first character, so the list must already be sorted by getSortLetters for
 * each letter to get one header. getSectionForPosition and getPositionForSection map between rows
 * and those first characters, for jumping to a letter. The adapter keeps the caller's list itself,
 * and setData swaps in a new one without calling notifyDataSetChanged.
 */
package com.valnotix.app.basic.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnotix.app.R;
import com.valnotix.app.basic.model.UserInfo;
import com.valnotix.app.utils.ImageUtils;

import java.util.List;

public class ContactsItemListAdapter extends BaseAdapter {

    private Context mcontext;
    private List<UserInfo> empInfos; //所有人员

    public ContactsItemListAdapter(Context context, List<UserInfo> data) {
        this.mcontext = context;
        empInfos = data;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mcontext);
            convertView = inflater.inflate(R.layout.tfw_contacts_list_item, null);
            viewHolder = new ViewHolder();
            // The holder rides in the view's tag so a recycled row skips the findViewById lookups.
            convertView.setTag(viewHolder);
            viewHolder.directoryselectmultimode_tv_catlog = (TextView) convertView.findViewById(R.id.tfw_contacts_mulitmode_tv_catlog);
            viewHolder.directoryselectmultimode_iv_check = (ImageView) convertView.findViewById(R.id.tfw_contacts_mulitmode_iv_check);
            viewHolder.directoryselectmultimode_iv_pic = (ImageView) convertView.findViewById(R.id.tfw_contacts_mulitmode_iv_pic);
            viewHolder.directoryselectmultimode_tv_name = (TextView) convertView.findViewById(R.id.tfw_contacts_mulitmode_tv_name);
            viewHolder.directoryselectmultimode_tv_position = (TextView) convertView.findViewById(R.id.tfw_contacts_mulitmode_tv_position);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final UserInfo user = empInfos.get(position);
        // Set on every bind because a recycled row still shows the previous user's checkbox state.
        if (user.isChecked()) {
            //选中图片
           viewHolder.directoryselectmultimode_iv_check.setBackgroundResource(R.drawable.tfw_checkbox_selected);
        } else {//没选中 默认
            viewHolder.directoryselectmultimode_iv_check.setBackgroundResource(R.drawable.tfw_checkbox_normal);
        }
        UserInfo userInfo = empInfos.get(position);
        //加载头像
        ImageUtils.loadAvatar(mcontext,viewHolder.directoryselectmultimode_iv_pic,userInfo.getAvatar(),R.drawable.tfw_avatar_default);
        //显示字母
        boolean isChar = false;
        // Each getSortLetters must be non-empty, since charAt(0) is read. For sort letters "A",
        // "A", "B": row 0 shows "A", row 1 hides its header, row 2 shows "B".
        if (position == 0) {//如果是第一个，则直接显示字符
            isChar = true;
        } else {//与前一个比较，首字母相同则不显示字符，不同才显示字符
            UserInfo preUserInfo = empInfos.get(position - 1);
            if (preUserInfo.getSortLetters().charAt(0) != userInfo.getSortLetters().charAt(0)) {
                isChar = true;
            }
        }

        if (isChar) {
            viewHolder.directoryselectmultimode_tv_catlog.setVisibility(View.VISIBLE);
            // The header shows the whole sort-letter string, not only the character that was
            // compared.
            viewHolder.directoryselectmultimode_tv_catlog.setText(userInfo.getSortLetters());
        } else {
            // GONE rather than INVISIBLE, so a row without a header takes no space for it.
            viewHolder.directoryselectmultimode_tv_catlog.setVisibility(View.GONE);

        }
        viewHolder.directoryselectmultimode_tv_name.setText(userInfo.getUname());
        viewHolder.directoryselectmultimode_tv_position.setText(userInfo.getOrgName());

        return convertView;
    }

    class ViewHolder {
        private TextView directoryselectmultimode_tv_catlog;
        private ImageView directoryselectmultimode_iv_pic;
        private ImageView directoryselectmultimode_iv_check;
        private TextView directoryselectmultimode_tv_name;
        private TextView directoryselectmultimode_tv_position;
    }

    public int getSectionForPosition(int position) {
        // Returns the first character's code as the section, e.g. 'A' gives 65.
        return empInfos.get(position).getSortLetters().charAt(0);
    }

    public int getPositionForSection(int section) {
        // A linear scan that returns the first row whose first character matches; -1 means no user
        // has that letter.
        for (int i = 0; i < getCount(); i++) {
            UserInfo userInfo = empInfos.get(i);
            char firstChar = userInfo.getSortLetters().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public Object getItem(int position) {
        return empInfos.get(position);
    }

    @Override
    public int getCount() {
        return empInfos.size();
    }

    /**
     * Returns the held list itself, so changes to it show up in the adapter.
     */
    public List<UserInfo> getList() {
        return empInfos;
    }


    public void setData(List<UserInfo> persons) {

        // Replaces only the reference; the caller must have the list view refresh.
        this.empInfos = persons;
    }

}
