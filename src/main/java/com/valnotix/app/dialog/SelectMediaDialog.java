/*
 * Shows a dialog of buttons for taking a picture, choosing a photo, video or audio, or cancelling;
 * each tap calls the matching MediaSellectListener method and then dismisses the dialog. onCreate
 * binds the buttons, then typeSet hides the ones excluded by the ShowItemTypeEnum passed to the
 * constructor. The public setters change single buttons afterwards.
 */
package com.valnotix.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.valnotix.app.R;

public class SelectMediaDialog extends Dialog {

    private Context context;
    private MediaSellectListener listener;
    private Button takePic, photo, video, audio, cancel;
    /**
     * All or null hides nothing; see typeSet.
     */
    private ShowItemTypeEnum type;// 显示资源对应的资源类型；目的是排除一些不该显示的按钮。

    /**
     * listener is called on every button tap without a null check, so it must be supplied.
     */
    public SelectMediaDialog(Context context, MediaSellectListener listener,
            ShowItemTypeEnum type) {
        super(context, R.style.cx_ContentOverlay);
        this.context = context;
        this.listener = listener;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_pic_dialog_layout);
        this.takePic = (Button) this.findViewById(R.id.btn_take_pic);
        this.takePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCheckTackPic();
                SelectMediaDialog.this.dismiss();
            }
        });

        this.photo = (Button) this.findViewById(R.id.btn_photo);
        this.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCheckPhoto();
                SelectMediaDialog.this.dismiss();
            }
        });

        this.video = (Button) this.findViewById(R.id.btn_video);
        this.video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 对话资源视频。
                listener.onCheckVideo();
                SelectMediaDialog.this.dismiss();
            }
        });

        this.audio = (Button) this.findViewById(R.id.btn_audio);
        this.audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 对话资源音频。
                listener.onCheckAudio();
                SelectMediaDialog.this.dismiss();
            }
        });

        this.cancel = (Button) this.findViewById(R.id.btn_cancel);
        this.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取消
                listener.onCancel();
                SelectMediaDialog.this.dismiss();
            }
        });

        // Runs after every button is found, since it changes their visibility; cancel is never
        // hidden.
        typeSet();
    }

    private void typeSet() {
        // 根据type值，隐藏不需要的按钮：图片，音频／视频
        if (type == ShowItemTypeEnum.Pic) {// 如果只显示图片。隐藏视频／音频按钮
            video.setVisibility(View.GONE);
            audio.setVisibility(View.GONE);
        } else if (type == ShowItemTypeEnum.VideoAudio) {
            takePic.setVisibility(View.GONE);
            photo.setVisibility(View.GONE);
        }
    }

    // 设置照相按钮是否显示
    public void setTakePicShowOrGone(int show) {
       // The buttons are found in onCreate, so these setters work only after the dialog has been
       // created, for example after show(). The argument is a View visibility constant such as
       // View.VISIBLE or View.GONE.
       takePic.setVisibility(show);
    }

    // 设置相册按钮是否显示
    public void setPhoteShowOrGone(int show) {
       // Can also show again a button that typeSet hid, because typeSet runs only once, in
       // onCreate.
       photo.setVisibility(show);
    }

    // 设置视频按钮是否显示
    public void setVideoShowOrGone(int show) {
       video.setVisibility(show);
    }

    // 设置录音按钮是否显示
    public void setAudioShowOrGone(int show) {
       audio.setVisibility(show);
    }

    public void setShowItemType() {

    }

    public interface MediaSellectListener {
        public void onCheckTackPic();

        public void onCheckPhoto();

        public void onCheckVideo();// 对话资源视频

        public void onCheckAudio();// 对话资源音频

        public void onCancel();
    }

    /**
     * All shows every button, Pic hides video and audio, and VideoAudio hides take-picture and
     * photo.
     */
    public enum ShowItemTypeEnum {
        All, Pic, VideoAudio
    }

}
