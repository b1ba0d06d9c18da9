package com.valnotix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valnotix.app.R;
import com.valnotix.app.bean.ResItemBean;
import com.valnotix.app.bean.ResItemBean.FileTypeEnum;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

/**
 * 待上传附件的九宫格：图片显示缩略图，视频、音频显示图标，空位（MyNull）显示添加按钮。
 */
public class ResGridAdapter extends BaseAdapter {

	private Context mContext;
	private List<ResItemBean> mList;
	private LayoutInflater inflater;
	private int itemWidth = 200;

	public ResGridAdapter(Context context, List<ResItemBean> list) {
		this.mContext = context;
		this.mList = list;
		inflater = LayoutInflater.from(context);
	}

	/** 替换数据，调用方随后 notifyDataSetChanged */
	public void resetData(List<ResItemBean> list) {
		this.mList = list;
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
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.pic_grid_item, parent, false);
			holder.iv = (ImageView) convertView.findViewById(R.id.iv_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ResItemBean item = mList.get(position);
		// A recycled cell may still show the picture or icon of another item.
		Picasso.with(mContext).cancelRequest(holder.iv);
		holder.iv.setImageDrawable(null);
		holder.iv.setBackgroundResource(0);
		if (item.type == FileTypeEnum.Pic) {
			Picasso.with(mContext).load(new File(item.filePath)).resize(itemWidth, itemWidth).centerCrop()
					.into(holder.iv);
		} else if (item.type == FileTypeEnum.Video) {
			holder.iv.setBackgroundResource(R.drawable.ic_record_video);
		} else if (item.type == FileTypeEnum.Audio) {
			holder.iv.setBackgroundResource(R.drawable.ic_voice);
		} else {
			holder.iv.setBackgroundResource(R.drawable.ic_plus);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView iv;
	}
}
