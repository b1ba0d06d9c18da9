/*
 * Centered, non-cancelable loading dialog with an animated image and an optional message, built
 * through the createDialog factories. Back is governed by the timeout set with setTimeout,
 * measured from the most recent show call.
 */
package com.valnotix.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnotix.app.R;

public class LoadingDialog extends Dialog {
    private String msg;
    private TextView tvMsg;
    private AnimationDrawable animationDrawable;
    private ImageView imageView;

    /**
     * Private so that instances come from createDialog, which always applies the MyDialog_two
     * theme.
     */
    private LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.loading_dialog_layout);
        imageView = (ImageView) findViewById(R.id.loadingImageView);
        // The image's background must be an AnimationDrawable in the layout, or this cast fails.
        animationDrawable = (AnimationDrawable)imageView.getBackground();
        tvMsg = (TextView) findViewById(R.id.id_tv_loadingmsg);
        // A message set before onCreate is kept in msg and applied here; later calls to setMessage
        // update tvMsg directly.
        if (this.msg != null)
            tvMsg.setText((this.msg));
        setCancelable(false);
        getWindow().getAttributes().gravity = Gravity.CENTER;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Called on every focus change, so start runs when the window first gains focus and again
        // on any later change.
        animationDrawable.start();
    }

    public static LoadingDialog createDialog(Context context) {
        return new LoadingDialog(context, R.style.MyDialog_two);
    }

    public static LoadingDialog createDialog(Context context, String msg) {
        LoadingDialog lodingDialog = new LoadingDialog(context, R.style.MyDialog_two);
        lodingDialog.setMessage(msg);
        return lodingDialog;
    }

    private long startTime = 0;
    /**
     * 0 by default, which leaves Back to the framework's handling.
     */
    private long timeout = 0;

    @Override
    public void show() {
        startTime = System.currentTimeMillis();
        super.show();
    }

    @Override
    public void onBackPressed() {
        // A timeout of 0 or less passes Back straight through. Otherwise Back closes the dialog,
        // which onCreate made non-cancelable, only once timeout ms have passed since show; with
        // 2000, Back does nothing for the first 2 s.
        if (timeout <= 0) {
            super.onBackPressed();
        } else if (System.currentTimeMillis() - startTime >= timeout) {
            cancel();
        }
    }

    /**
     * 设置返回键生效前的最短显示时间（毫秒）
     * @param time
     */
    public void setTimeout(long time) {
        timeout = time;
    }

    public void setMessage(String strMessage) {
        msg = strMessage;
        if (tvMsg != null)
            tvMsg.setText(strMessage);
    }
}
