/*
 * Drop-down popup listing strings in a ListView; tapping a row reports the string and its position
 * to the setCaptureGatherListenter and closes the popup. Its width is copied from a given view
 * when built, its height wraps the content, and showPopupWindow toggles it open or closed below a
 * parent view.
 */
package com.valnotix.app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.valnotix.app.R;
import com.valnotix.app.adapter.CommonAdapter;
import com.valnotix.app.adapter.ViewHolder;

import java.util.List;

public class CaptureGatherPop extends PopupWindow {
    private List<String> mList;

    public setCaptureGatherListenter cListenter;
    private ListView mLv;
    private BaseAdapter mMoreAdapter;
    private View mLayoutWidth;

    /**
     * v should already be laid out: getWidth is read once here, and a view not yet measured
     * returns 0, which would make the popup zero wide.
     */
    public CaptureGatherPop(Activity mconContext, List<String> mlist, setCaptureGatherListenter mListenter,View v) {
        super();
        this.mList = mlist;
        this.cListenter = mListenter;
        this.mLayoutWidth =v;
        LayoutInflater inflater = (LayoutInflater) mconContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View conentView = inflater.inflate(R.layout.class_pop_show, null);
        mLv = (ListView) conentView.findViewById(R.id.cm_lv);
        this.mMoreAdapter = new CommonAdapter<String>(mconContext,
                mList, R.layout.class_cmpop_items) {
            @Override
            public void convert(ViewHolder helper, String item) {
                        helper.setText(R.id.cm_content_txv,item);
            };
        };
        mLv.setAdapter(mMoreAdapter);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item = (String)mMoreAdapter.getItem(position);
                cListenter.setCaptureGatherValue(item, position);
                dismiss();
            }
        });
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(this.mLayoutWidth.getWidth());
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // A background drawable is set so that, with outside touch enabled, a tap outside the
        // popup dismisses it.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        
        // A touch that reaches the content view itself, rather than being handled by a list row,
        // closes the popup and is consumed.
        conentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                        dismiss();
                return true;
            }
        });

    }

    @SuppressLint("NewApi")
    public void showPopupWindow(View parent) {
        // Calling this again while the popup is open closes it, so one button can both open and
        // close the list.
        if (!this.isShowing()) {
        	this.showAsDropDown(parent);
        } else {
            this.dismiss();
        }
    }
  public  interface setCaptureGatherListenter{
      public void setCaptureGatherValue(String contentStr,int position);
    }
}
