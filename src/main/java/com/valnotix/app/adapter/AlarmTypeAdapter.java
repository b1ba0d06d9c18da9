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
        // This only swaps the reference; the caller must call notifyDataSetChanged before the list
        // redraws with the new data.
        mlist = list;
    }
    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int arg0) {
        return mlist.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The id is the row position, so ids are not stable once resetData swaps the list.
        return arg0;
    }

    @Override
    public View getView(int position, View contextview, ViewGroup arg2) {
        final ViewHolder holder;
        // A recycled row already carries its holder, so inflating and findViewById run once per
        // created row.
        if (contextview == null) {
            holder = new ViewHolder();
            contextview = inflater.inflate(R.layout.mk_goods_sell_member_item,null);
            holder.nameCard = (TextView) contextview.findViewById(R.id.tv_member);
            contextview.setTag(holder);
        } else {
            holder = (ViewHolder) contextview.getTag();
        }

        AlarmTypeData item = mlist.get(position);
        holder.nameCard.setText(item.getTypeName());
        return contextview;
    }

    class ViewHolder {
        TextView nameCard;
    }
}
