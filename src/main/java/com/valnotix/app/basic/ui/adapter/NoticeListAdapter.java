/*
 * Binds a list of Announcement objects to list rows, each showing a title, update time with read
 * count, content, an optional first attachment image and a read or unread style. Tapping the
 * content, image, content line or accessory view marks an unread item read and then opens its link
 * in an H5 page, or shows a toast when there is no link; tapping the read label only marks it
 * read. Marking read always goes through setReadStatusEnd, which changes the model, the local
 * database and the server, then calls notifyDataSetChanged so getView redraws the row in its read
 * style.
 */
package com.valnotix.app.basic.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valnotix.app.R;
import com.valnotix.app.announcement.model.Announcement;
import com.valnotix.app.basic.db.LocalDbHelper;
import com.valnotix.app.basic.utils.FuncGoto;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.net.AsyncHttpResponseCallback;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.net.response.BaseNetBean;
import com.valnotix.app.sys.SPManager;
import com.lidroid.xutils.BitmapUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class NoticeListAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Backing list for every row; listeners keep only a position and read the item from this list
	 * again when clicked.
	 */
	private List<Announcement> mNoteitemList;
	/**
	 * Ids of items marked read through this adapter, each stored with the same string as key and
	 * value, so marking an id twice leaves one entry.
	 */
	public HashMap<String, String> readedids = new HashMap<String, String>();
	/**
	 * Built once in the constructor and reused by every getView call, with a 24-hour time pattern.
	 */
	private SimpleDateFormat sdf;
	private int mPosition;
	private Handler mhandler;

	public NoticeListAdapter(Context context, List<Announcement> noteitemList,
			Handler handler) {
		super();
		this.mContext = context;
		this.mNoteitemList = noteitemList;
		this.mhandler = handler;
		sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
	}

	@Override
	public int getCount() {
		return mNoteitemList.size();
	}

	@Override
	public Object getItem(int position) {
		return mNoteitemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so an item's id changes if items before it are added or
		// removed.
		return position;
	}

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Views are inflated and looked up only when no recycled row is given; the holder kept as
        // the tag lets recycled rows skip findViewById.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.tfw_notice_listview_item, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.titleTv = (TextView) convertView.findViewById(R.id.tfw_notice_listitem_title);
            holder.paramTv = (TextView) convertView.findViewById(R.id.tfw_notice_listitem_param);
            holder.picImg = (ImageView) convertView.findViewById(R.id.tfw_notice_listitem_img);
            holder.contentTv = (TextView) convertView.findViewById(R.id.tfw_notice_listitem_content);
            holder.accessoryTv = (TextView) convertView.findViewById(R.id.tfw_notice_listitem_accessory);
            holder.readTv = (TextView) convertView.findViewById(R.id.tfw_notice_listitem_isread);
            holder.topReaded = (ImageView) convertView.findViewById(R.id.tfw_notice_listitem_top_readed);
            holder.line_img = (TextView) convertView.findViewById(R.id.tfw_notice_listitem_line_img);
            holder.line_content = (TextView) convertView.findViewById(R.id.tfw_notice_listitem_line_content);
            holder.line_accessory = (TextView) convertView.findViewById(R.id.tfw_notice_listitem_line_accessory);
            holder.img_rl = (RelativeLayout) convertView.findViewById(R.id.tfw_notice_listitem_img_rl);
            holder.pb = (ProgressBar) convertView.findViewById(R.id.tfw_notice_listitem_pb);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.titleTv.setText(mNoteitemList.get(position).getTitle());
        // The leading spaces pad the line; with a read count of 5 the text is the formatted update
        // time, a spaced bar, then the read-count label followed by 5.
        String strTup = String.format("       %s  |  %s",
                sdf.format(mNoteitemList.get(position).getUpdatetime()),
                "已读人数：" + mNoteitemList.get(position).getReadCount());
        SpannableString ststr = new SpannableString(strTup);
        holder.paramTv.setText(ststr);
        holder.line_content.setText(mNoteitemList.get(position).getContent());
        holder.contentTv.setText(mNoteitemList.get(position).getContent());
        String imageUrl = mNoteitemList.get(position).getAttachments();
        // Only an empty string hides the image block; any other value, null included, takes the
        // image branch.
        if (!"".equalsIgnoreCase(imageUrl)) {
            holder.line_img.setVisibility(View.VISIBLE);
            holder.img_rl.setVisibility(View.VISIBLE);
            BitmapUtils bUtils = new BitmapUtils(mContext);
            String imgUrl = mNoteitemList.get(position).getAttachments();
            // only the first of several comma-separated attachments is shown
            if(imgUrl!=null&&imgUrl.contains(",")){
                imgUrl = imgUrl.split(",")[0];
            }
            // The relative path is appended straight to the server address, e.g. attachments
            // "a.jpg,b.jpg" load SERVER_ADDRESS + "a.jpg".
            bUtils.display(holder.picImg, CSUrl.SERVER_ADDRESS + imgUrl);
            holder.picImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.picImg.setVisibility(View.VISIBLE);
            holder.line_content.setVisibility(View.VISIBLE);
            // Listeners are set again on every bind because a recycled view still holds the
            // listeners of the row it showed before; clickPosition ties each new listener to this
            // row.
            final int clickPosition = position;
            holder.contentTv.setOnClickListener(onClickAction(clickPosition));
            holder.picImg.setOnClickListener(onClickAction(clickPosition));
            holder.line_content.setOnClickListener(onClickAction(clickPosition));
            holder.accessoryTv.setOnClickListener(onClickAction(clickPosition));
            // The read label only marks the item read and never opens the link.
            holder.readTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (!mNoteitemList.get(clickPosition).isRead()) {
                        setReadStatusEnd(clickPosition);
                    }
                }
            });

        } else {
            holder.line_img.setVisibility(View.GONE);
            holder.picImg.setClickable(false);
            holder.picImg.setVisibility(View.GONE);
            holder.img_rl.setVisibility(View.GONE);
            holder.line_content.setVisibility(View.GONE);
            final int clickPosition = position;
            holder.contentTv.setOnClickListener(onClickAction(clickPosition));
            holder.picImg.setOnClickListener(onClickAction(clickPosition));
            holder.line_content.setOnClickListener(onClickAction(clickPosition));
            holder.accessoryTv.setOnClickListener(onClickAction(clickPosition));
            holder.readTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (!mNoteitemList.get(clickPosition).isRead()) {
                        setReadStatusEnd(clickPosition);
                    }
                }
            });

        }
        // Read rows show the read marker and a black title; unread rows show the read label and an
        // orange title of RGB 252, 151, 88.
        if (mNoteitemList.get(position).isRead()) {
            holder.readTv.setVisibility(View.GONE);
            holder.topReaded.setVisibility(View.VISIBLE);
            holder.titleTv.setTextColor(Color.BLACK);
        } else {
            holder.titleTv.setTextColor(Color.rgb(252, 151, 88));
            holder.readTv.setVisibility(View.VISIBLE);
            holder.topReaded.setVisibility(View.GONE);
            final int clickPosition = position;
            holder.contentTv.setOnClickListener(onClickAction(clickPosition));
            holder.picImg.setOnClickListener(onClickAction(clickPosition));
            holder.line_content.setOnClickListener(onClickAction(clickPosition));
            holder.accessoryTv.setOnClickListener(onClickAction(clickPosition));
            holder.readTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (!mNoteitemList.get(clickPosition).isRead()) {
                        setReadStatusEnd(clickPosition);
                    }

                }
            });

        }
        // The accessory divider stays only while the read label or accessory view is visible;
        // accessoryTv's visibility is not set in this method, so it keeps whatever the layout or
        // an earlier bind left.
        if (holder.readTv.getVisibility() != View.VISIBLE
                && holder.accessoryTv.getVisibility() != View.VISIBLE) {
            holder.line_accessory.setVisibility(View.GONE);
        } else {
            holder.line_accessory.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
    /**
     * Builds the listener shared by the content, image, content line and accessory views. An
     * unread item is marked read before the link check, so the row turns to its read style even
     * when no page is opened.
     */
    private View.OnClickListener onClickAction(final int position){
        return new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if (!mNoteitemList.get(position).isRead()) {
                    setReadStatusEnd(position);
                }
                if (mNoteitemList.get(position).getLink() != null&&(!"".equals(mNoteitemList.get(position).getLink()))) {
                    String url=mNoteitemList.get(position).getLink();
                    // forum links are redirected to the configured BBS address, keeping the query
                    if(url.indexOf("http://203.0.113.28/tsbbs/forum.php?")>=0){
                        if(url.split("\\?")!=null){
                            // The part after the first "?" is kept, e.g. a forum link ending in
                            // "?mod=viewthread&tid=7" becomes CSUrl.BBS + "?mod=viewthread&tid=7".
                            url=CSUrl.BBS+"?"+url.split("\\?")[1];
                        }
                    }
                    // Opens the link in an H5 Cordova page titled as the announcement detail page;
                    // a null or empty link instead shows a long toast saying there is no further
                    // detail.
                    FuncGoto.startH5Cordova(url,"系统公告详情页面",mContext);
                } else {
                    Toast.makeText(mContext, "此公告无更多详情内容", Toast.LENGTH_LONG).show();
                }
            }
        };
    }

    /**
     * Holds the child views of one row so a recycled row can be rebound without looking them up
     * again.
     */
    private class ViewHolder {
        TextView titleTv;
        TextView contentTv;
        ImageView picImg;
        TextView readTv;
        TextView accessoryTv;
        TextView paramTv;
        ImageView topReaded;
        TextView line_content;
        TextView line_img;
        TextView line_accessory;
        RelativeLayout img_rl;
        ProgressBar pb;
    }

    private void toSetReadStatus(String mCurrItemId) {
    }

    /**
     * The memory flag, readedids and the local database are all updated before the GET request is
     * sent, so the local read state does not wait on the server's reply.
     */
    public void setReadStatusEnd(int clickPosition) {
        final Announcement announc = mNoteitemList.get(clickPosition);
        announc.setRead(true);
        // The id is turned into text, so id 42 is stored as key and value "42".
        readedids.put(announc.getId() + "", announc.getId() + "");
        int uid = SPManager.Profile.getUid();
        String url = CSUrl.SERVER_ADDRESS + "announcement/read_announcement?uid=%d&id=%d";
        // With uid 7 and id 42 this gives SERVER_ADDRESS +
        // "announcement/read_announcement?uid=7&id=42".
        url = String.format(url, uid, announc.getId());
        LocalDbHelper.getInstance(mContext).updateAnnouncementReadStatus(announc);
        BaseNetEntity.getInstance().sendGetParams(mContext, "更新读状态",
                false, new AsyncHttpResponseCallback<BaseNetBean>(BaseNetBean.class) {

            @Override
            public void onSuccess(BaseNetBean response) {

            }
        }, url);
        // Triggers getView for the visible rows, which now takes the read branch for this item;
        // the click listeners that call this method run on the UI thread, where the adapter must
        // be notified.
        notifyDataSetChanged();

    }
}
