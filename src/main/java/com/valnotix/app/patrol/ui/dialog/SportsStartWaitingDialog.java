/*
 * Wraps a centred dialog holding a waiting panel and a start panel, which showWaiting and
 * showStart switch between. Those two methods also record the choice in mNeedWaiting, which
 * needWaiting reports. The constructor builds the dialog but does not show it, so callers must
 * call show. Either of the two start buttons runs the StartCallBack and then dismisses. Either
 * cancel button only dismisses, so a listener set through setOnDismissListener fires in both
 * cases, and only the callback marks a start.
 */
package com.valnotix.app.patrol.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.valnotix.app.R;
import com.valnotix.app.basic.ui.view.PowerImageView;

/**
 * 里程开始等待dialog
 * 
 */
public class SportsStartWaitingDialog {
	private Dialog innerDialog;
	private View innerView;
	private boolean mNeedWaiting = false;
	
	public SportsStartWaitingDialog(Context context, final StartCallBack cb){
		innerDialog = new Dialog(context, R.style.tfw_dialog);
		Window dialogWindow = innerDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		innerView = LayoutInflater.from(context).inflate(
				R.layout.tfw_patrol_start_waiting_dialog, null);
		PowerImageView iv = (PowerImageView) innerView
				.findViewById(R.id.patrol_start_dlg_gps_searching);
		// Forces software rendering for this one image view.
		iv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		innerDialog.setContentView(innerView);
		
		innerView.findViewById(R.id.start_btn1).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				cb.start();
				// The callback runs before dismissal, so it executes while the dialog is still
				// showing.
				SportsStartWaitingDialog.this.dismiss();
			}
		});
		
		innerView.findViewById(R.id.start_btn2).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				cb.start();
				SportsStartWaitingDialog.this.dismiss();
			}
		});
		
		
		innerView.findViewById(R.id.cancel_btn1).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				SportsStartWaitingDialog.this.dismiss();
				
			}
		});
		
		innerView.findViewById(R.id.cancel_btn2).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				SportsStartWaitingDialog.this.dismiss();
		
			}
		});
		
		
		
	}
	
	public void dismiss(){
		innerDialog.dismiss();
	}
	
	
	public boolean isShowing(){
		return innerDialog.isShowing();
	}
	
	public boolean needWaiting(){
		return mNeedWaiting;
	}
	
	public void setOnDismissListener(DialogInterface.OnDismissListener listener){
		innerDialog.setOnDismissListener(listener);
	}
	
	/**
	 * Replaces the waiting text and makes start_btn1 and waiting_line visible. It does not switch
	 * panels or change mNeedWaiting.
	 */
	public void setSportsType(){
		((TextView) innerView.findViewById(R.id.waiting_txt)).setText("xxxxxxxxxx");
		innerView.findViewById(R.id.start_btn1).setVisibility(View.VISIBLE);
		innerView.findViewById(R.id.waiting_line).setVisibility(View.VISIBLE);
	}
	
	
	public void show(){
		innerDialog.show();
	}
	
	
    public void showStart(){
    	mNeedWaiting = false;
    	innerView.findViewById(R.id.waiting_view).setVisibility(View.GONE);
    	innerView.findViewById(R.id.start_view).setVisibility(View.VISIBLE);
    }
    /**
     * GONE rather than INVISIBLE takes the hidden panel out of layout, so the dialog sizes itself
     * to the visible panel.
     */
    public void showWaiting(){
    	mNeedWaiting = true;
    	innerView.findViewById(R.id.waiting_view).setVisibility(View.VISIBLE);
    	innerView.findViewById(R.id.start_view).setVisibility(View.GONE);

    	
    }
    
    
    
    
    public static interface StartCallBack{
    	public void start();
    }
    
    
}
