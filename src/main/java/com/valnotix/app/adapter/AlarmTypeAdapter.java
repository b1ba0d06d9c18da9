/*
 * Backs a list of alarm types by inflating one row per AlarmTypeData and showing its type name in
 * the row's single TextView. Rows are recycled through a ViewHolder kept in the view tag, so each
 * TextView is looked up only once per inflated row.
 */
package com.valnotix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnotix.app.R;
import com.valnotix.app.net.response.AlarmTypeData;

import java.util.List;

/**
 * 报警类型适配器
 * ClassName: AlarmTypeAdapter
 */
public class AlarmTypeAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context mcontext;
    private List<AlarmTypeData> mlist;
    public AlarmTypeAdapter(Context context,List<AlarmTypeData> list) {
        this.mcontext = context;
        this.mlist = list;
        inflater = LayoutInflater.from(mcontext);
    }

    /** 替换数据 */
    public void resetData(List<AlarmTypeData> list) {
        // Only the reference is swapped and no redraw is triggered, so the caller must call
        // notifyDataSetChanged for the list to show the new entries.
        mlist = list;
    }
    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // The row is inflated without a parent, so root layout attributes of the item layout
            // are not applied.
            convertView = inflater.inflate(R.layout.mk_goods_sell_member_item,null);
            holder.nameCard = (TextView) convertView.findViewById(R.id.tv_member);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so only the text is rebound below.
            holder = (ViewHolder) convertView.getTag();
        }

        AlarmTypeData item = mlist.get(position);
        holder.nameCard.setText(item.getTypeName());
        return convertView;
    }

    class ViewHolder {
        TextView nameCard;
    }
}
