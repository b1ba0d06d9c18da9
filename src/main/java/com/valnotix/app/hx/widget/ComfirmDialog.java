/*
 * A confirmation dialog that shows a title and a message above two buttons. onCreate loads the
 * layout, fills both text views from the title and msg fields, and wires the OK and cancel
 * buttons. Each button notifies the listener, if one is set, and then closes the dialog. The title
 * and msg fields start with default text unless the five-argument constructor or the setters
 * replace them, and the setters only work after onCreate has found the views.
 */
package com.valnotix.app.hx.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valnotix.app.R;

public class ComfirmDialog extends Dialog
{

    private Button okBtn;
    private Button cancleBtn;
    private Context mcontext;

    private TextView titleTxv;
    private TextView msgTxv;
    /**
     * Default title and message text, used when a constructor does not supply its own.
     */
    private String title = "对话框";
    private String msg = "请确认";

    /**
     * Both buttons call mlistener when it is set, which only the five-argument constructor does.
     */
    public ComfirmDialog(Context context)
    {
        super(context);
        this.mcontext = context;
    }

    public ComfirmDialog(Context context, int theme)
    {
        super(context, theme);
        this.mcontext = context;
    }

    public ComfirmDialog(Context context, String title, String msg,
            OnComfirmClickListener onComfirmClickListener, int theme)
    {
        super(context, theme);
        this.mcontext = context;
        mlistener = onComfirmClickListener;
        this.title = title;
        this.msg = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must contain dialog_title, dialog_content, phone_yes and phone_no, or the
        // lookups below return null and the setText and setOnClickListener calls fail.
        this.setContentView(R.layout.contants_classteacher_dialog);
        // 初始化界面控件
        titleTxv = (TextView) findViewById(R.id.dialog_title);
        msgTxv = (TextView) findViewById(R.id.dialog_content);
        okBtn = (Button) this.findViewById(R.id.phone_yes);
        cancleBtn = (Button) this.findViewById(R.id.phone_no);
        // 设置显示内容
        titleTxv.setText(title);
        msgTxv.setText(msg);
        // 设置监听事件
        okBtn.setOnClickListener(new android.view.View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mlistener != null)
                {
                    mlistener.onOK();
                }
                // Dismiss runs after the callback returns, so the listener cannot keep the dialog
                // open.
                ComfirmDialog.this.dismiss();
            }
        });
        cancleBtn.setOnClickListener(new android.view.View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mlistener != null)
                {
                    mlistener.onCancel();
                }
                ComfirmDialog.this.dismiss();
            }
        });
    }

    private OnComfirmClickListener mlistener;

    /** 点击监听器 */
    public interface OnComfirmClickListener
    {
        /** 点击确定按钮事件 */
        public void onOK();

        /** 点击取消按钮事件 */
        public void onCancel();
    }

    /**
     * Requires onCreate to have run, since titleTxv is only assigned there; an earlier call
     * reaches a null view.
     */
    public void setTitle(String title)
    {
        this.title = title;
        titleTxv.setText(title);
    }

    /**
     * Same precondition as setTitle: msgTxv exists only after onCreate.
     */
    public void setMsg(String msg)
    {
        this.msg = msg;
        msgTxv.setText(msg);
    }
}
