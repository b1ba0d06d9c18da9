/*
 * Shows stored capture records as list rows, each with a 55x55 thumbnail of the photo, the plate
 * with its color name, the capture time and the address. The adapter keeps its own copy of the
 * records, filled by setData. getView reuses rows through ViewHolder tags before loadData fills
 * them.
 */
package com.valnotix.app.carcollection;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnotix.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InformationCollectionAdapter extends BaseAdapter {

    private Context mContext;
    
    private LayoutInflater mInflater;
    
    /**
     * Filled only by copying, so later changes to the caller's list are not seen until setData
     * runs again.
     */
    private List<InformationCollectionBean> mList = new ArrayList<InformationCollectionBean>();
    
    /**
     * Month, day and 24-hour time, with no year.
     */
    private SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm:ss");
    
    public InformationCollectionAdapter(Context context, List<InformationCollectionBean> list) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        setData(list);
    }
    
    /**
     * 设置显示数据
     * @param list
     */
    public void setData(List<InformationCollectionBean>  list) {
        // A null list keeps the current rows. The method does not call notifyDataSetChanged
        // itself.
        if(list != null) {
            mList.clear();
            mList.addAll(list);
        }
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int positon) {
        // The position doubles as the id, so an id names a different record after setData changes
        // the order.
        return positon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are inflated and looked up only for new rows; recycled rows reuse the holder
        // stored in their tag.
        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.collection_cars_list_item_adapter, null);
            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.cars_item_adapter_icon);
            viewHolder.plateInfo = (TextView) convertView.findViewById(R.id.cars_item_adapter_plate);
            viewHolder.captureTime = (TextView) convertView.findViewById(R.id.cars_item_adapter_capture_time);
            viewHolder.addr = (TextView) convertView.findViewById(R.id.cars_item_adapter_addr);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        InformationCollectionBean information =  mList.get(position);
        loadData(viewHolder, information);
        return convertView;
    }
    
    class ViewHolder {
        ImageView icon;
        TextView plateInfo;
        TextView captureTime;
        TextView addr;
    }
    
    /**
     * 显示数据
     * @param viewHolder
     * @param bean
     */
    private void loadData(ViewHolder viewHolder ,InformationCollectionBean bean) {
        Bitmap bit = ImageProcessingUtil.getIcon(bean.getPicStoragePath(), 55, 55);
        // The placeholder vehicle image is used whenever getIcon returns null.
        if(bit == null) {
            bit = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.cheliang);
        }
        viewHolder.icon.setImageBitmap(bit);
       
        // Row text is the plate, a comma and a space, then the color name looked up from the
        // stored color index.
        viewHolder.plateInfo.setText(bean.getPlateNumber() + ", " + CollectionCarUtil.getPlateColorName(bean.getPlateColor()));
        viewHolder.captureTime.setText(format.format(new Date(bean.getCaptureTime())));
        viewHolder.addr.setText(bean.getAddr());
    }
}
