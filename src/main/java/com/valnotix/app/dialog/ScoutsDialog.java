/*
 * Shows a small dialog of image buttons whose content depends on mSetText, and reports the tapped
 * button through OnScoutsListener before closing. onCreate fills the views. When mSetText is 1 it
 * relabels all three entries and hides the first; otherwise it hides the third. Any touch that no
 * child view handles closes the dialog.
 */
package com.valnotix.app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnotix.app.R;

public class ScoutsDialog extends Dialog {

    private Context context;
    private OnScoutsListener listener;
    private ImageView mChangeShift;
    private ImageView mCsManager;
    private ImageView mAlarm;
    private TextView mTitle1;
    private TextView mTitle2;
    private TextView mTitle3;
    private ImageView mColse;

    /**
     * 1 selects the relabelled layout with the first entry hidden; any other value hides the third
     * entry instead.
     */
    private int mSetText;

    /**
     * Leaves listener unset and mSetText at 0, so onCreate takes the second branch.
     */
    public ScoutsDialog(Context context) {
        super(context);
        this.context = context;
    }

    public ScoutsDialog(Context context, OnScoutsListener listener, int theme,
            int setText) {
        super(context, theme);
        this.context = context;
        this.listener = listener;
        this.mSetText = setText;
    }

    @SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scouts_dialog);
        mChangeShift = (ImageView) findViewById(R.id.img_change_shift);
        mCsManager = (ImageView) findViewById(R.id.img_cs_manager);
        mAlarm = (ImageView) findViewById(R.id.img_alarm);
        mColse = (ImageView) findViewById(R.id.img_colse);

        mTitle1 = (TextView) findViewById(R.id.txv_title1);
        mTitle2 = (TextView) findViewById(R.id.txv_title2);
        mTitle3 = (TextView) findViewById(R.id.txv_title3);
        // Titles and images are set for all three entries. The first entry and the close icon are
        // then hidden, leaving the second and third entries visible.
        if (mSetText == 1) {// 考勤不显示第一个
            mTitle1.setText("我的考勤");
            mTitle2.setText("考勤统计");
            mTitle3.setText("实施督导");
            mChangeShift.setBackgroundResource(R.drawable.kq_mykaoq);
            mCsManager.setBackgroundResource(R.drawable.kq_realtime);
            mAlarm.setBackgroundResource(R.drawable.kq_worklog);
            mTitle1.setVisibility(View.GONE);
            mColse.setVisibility(View.GONE);
            mChangeShift.setVisibility(View.GONE);
        } else {// 其他模块不显示第三个
            mAlarm.setVisibility(View.GONE);
            mTitle3.setVisibility(View.GONE);
        }

        // Closes without notifying the listener; this icon is hidden when mSetText is 1.
        mColse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScoutsDialog.this.dismiss();
            }
        });

        mChangeShift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button notifies the listener before dismissing, so the listener runs while
                // the dialog is still showing.
                listener.OnChangeShift();
                ScoutsDialog.this.dismiss();
            }
        });
        mCsManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnCsManager();
                ScoutsDialog.this.dismiss();
            }
        });
        mAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnAlarm();
                ScoutsDialog.this.dismiss();
            }
        });

    }

    public interface OnScoutsListener {
        public void OnChangeShift();

        public void OnCsManager();

        public void OnAlarm();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dialog.onTouchEvent only receives touches that no child view consumed, so button clicks
        // are not affected.
        ScoutsDialog.this.dismiss();// 点击dialog任意地方，就可以dismiss掉
        return super.onTouchEvent(event);// 事件监听解析完后，需要继续向下层布局传递，所以这里需要调用父类
    }

}
