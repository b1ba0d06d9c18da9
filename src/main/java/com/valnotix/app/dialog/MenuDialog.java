/*
 * Shows a full-width menu dialog whose items fly up from the bottom of a shared root layout while
 * their icons spin, and fly back down when the dialog closes. onCreate wires the close icon, the
 * background and the back key to the listener's onCancle. It then builds one inflated view per
 * MenuItemBean, starts its open animation and stores the matching reverse animators in
 * closeAnimaList at the same index. The dismiss override replays those reverse animators and calls
 * the real Dialog.dismiss through superDismiss only when the last one ends. A valid item tap
 * instead reports the item and closes at once through superDismiss.
 */
package com.valnotix.app.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnotix.app.R;
import com.valnotix.app.bean.MenuItemBean;
import com.valnotix.app.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class MenuDialog extends Dialog {
	
    /**
     * Length in milliseconds of every open and close animator set.
     */
    private int duration=300;
    
    
	private Context context;
    private OnMenuDialogListener listener;
    private List<MenuItemBean> itemList;
    private LayoutInflater inflater;
    private RelativeLayout rootRl;
    private ImageView closeIV;
    /**
     * Set only by the close icon; once true, the icon ignores further taps and any item tap
     * cancels instead of selecting.
     */
    private boolean isColsing=false;
    /**
     * Time onCreate ran; item taps within 1000 ms of it are ignored.
     */
    private long clickTime=0L;
    private List<ItemView> itemViewList=new ArrayList<ItemView>();
    /**
     * Filled by myAnimation in item order, so index i holds the reverse animators for itemList
     * entry i.
     */
    private List<CloseAniationItem> closeAnimaList=new ArrayList<CloseAniationItem>();
    /**
     * Spacing unit in dp that setMyAnimation turns into pixels to stack the items.
     */
    private int baseHigh=60;
    
    public MenuDialog(Context context, OnMenuDialogListener listener,List<MenuItemBean> itemList) {
        super(context, R.style.MyDialog_two);
        this.context = context;
        this.listener = listener;
        this.itemList=itemList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_dialog);
        rootRl=(RelativeLayout)findViewById(R.id.rl_root);
        closeIV=(ImageView)findViewById(R.id.img_colse);
        clickTime=System.currentTimeMillis();
        closeIV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!isColsing){
					isColsing=true;
					listener.onCancle();
					MenuDialog.this.dismiss();
				}
				
			}
		});
        rootRl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Background taps go through the animated dismiss override, the same as the close
				// icon.
				listener.onCancle();
				MenuDialog.this.dismiss();
				
			}
		});
        setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
				boolean isBack=false;
				// Both the down and the up event of the back key are consumed, so the default back
				// handling never runs; only the up event cancels, so one press yields one
				// onCancle.
				if (keyCode == android.view.KeyEvent.KEYCODE_BACK) { // 监听按键
					if (event.getAction() == KeyEvent.ACTION_UP) {
						listener.onCancle();
						MenuDialog.this.dismiss();
					}
                    isBack=true;
				}
				 
				return isBack;
			}
		});
        
        // Must follow setContentView, because createItemView adds each item to rootRl.
        setMyAnimation();
    }
    @Override
    public void onStart() {
    	super.onStart();
    	// Stretches the window to the full display width and keeps the height the layout gave it;
    	// context must be an Activity or the cast throws ClassCastException.
    	DisplayMetrics dm = new DisplayMetrics();
    	((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
    	getWindow().setLayout(dm.widthPixels, getWindow().getAttributes().height);
    }
    private void setMyAnimation(){
    	for(int i=0;i<itemList.size();i++){
    		// Lower indexes rise further: with 3 items and dip2px returning 120 for 60 dp, item 0
    		// moves 3*1.3*120 = 468 px up and item 2 moves 1*1.3*120 = 156 px.
    		float translationY=(itemList.size()-i)*1.3F*DensityUtil.dip2px(context, baseHigh);
    		ItemView view=createItemView(i);
    		view.menuItemIv.setBackgroundResource(itemList.get(i).rid);
    		view.menuItemTv.setText(itemList.get(i).itemName);
    		view.menuItemLl.setVisibility(View.VISIBLE);
    		// Starts this item's open animation immediately, so all items animate together.
    		myAnimation(view, translationY);
    	}
    }
    @SuppressLint("NewApi")
	private void myAnimation(ItemView itemView,float  translationY){
            ObjectAnimator moveIn = ObjectAnimator.ofFloat(itemView.menuItemLl, "translationY",0f, -translationY);  
            ObjectAnimator rotateIn = ObjectAnimator.ofFloat(itemView.menuItemIv, "rotation", 0f, 360f);  
            // Built again for every item, so the close icon's 0 to 45 degree turn is started once
            // per item, all with the same duration.
            ObjectAnimator closeRoate=ObjectAnimator.ofFloat(closeIV, "rotation", 0f, 45f);
            AnimatorSet animSetIn = new AnimatorSet();  
            animSetIn.play(rotateIn).with(moveIn).with(closeRoate);  
            animSetIn.setDuration(duration);  
            animSetIn.start();
            
            CloseAniationItem closeAniItem=new CloseAniationItem();
            // The reverse animators are only created here, not started; getCloseAnimationSet plays
            // them when the dialog closes.
            closeAniItem.moveOut=ObjectAnimator.ofFloat(itemView.menuItemLl, "translationY", -translationY,0f);
            closeAniItem.alphaOut=ObjectAnimator.ofFloat(itemView.menuItemLl, "alpha", 1f,0f); 
            closeAniItem.rotaOut=ObjectAnimator.ofFloat(itemView.menuItemIv, "rotation", 360f, 0f);
            closeAnimaList.add(closeAniItem);
            
    }
    private ItemView createItemView(final int position){
    	
    	// Inflates with rootRl as parent only so the item gets RelativeLayout params, then adds it
    	// explicitly; all items therefore share one start position before translation.
    	View view=inflater.inflate(R.layout.menu_dialog_item, rootRl, false);
    	rootRl.addView(view);
    	ItemView itemView=new ItemView();
    	itemView.menuItemLl=(LinearLayout)view.findViewById(R.id.ll_menu_item);
    	itemView.menuItemTv=(TextView)view.findViewById(R.id.tv_item);
    	itemView.menuItemIv=(ImageView)view.findViewById(R.id.iv_item);
    	itemView.menuItemLl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// After the close icon was tapped, a tap on an item counts as a cancel, not a
				// selection.
				if(isColsing){
					listener.onCancle();
					MenuDialog.this.dismiss();
				}else{
					long curentTime=System.currentTimeMillis();
					
					// Taps within the first second after onCreate are dropped without any
					// callback.
					if(curentTime-clickTime>1000){
						listener.onClickItem(itemList.get(position), position);
						// Selection closes through superDismiss, skipping the close animation.
						superDismiss();
					}
				}
				
			}
		});
    	itemViewList.add(itemView);
    	return itemView;
    }
    
	@Override
	@SuppressLint("NewApi")
	public void dismiss() {
		// A disabled view does not fire its click listener, so background taps are ignored during
		// the close.
		rootRl.setEnabled(false);
		if(closeAnimaList.size()>0){
			// Starts every item's reverse animation except the last; they all share duration, so
			// the last one ending marks the whole close as finished.
			for(int i=0;i<closeAnimaList.size()-1;i++){
				getCloseAnimationSet(i);
				
			}
			if(closeAnimaList.size()>0){
				// Only the last item's set gets a listener, and its onAnimationEnd performs the
				// real dismiss; a listener added right after start still receives the end event.
				getCloseAnimationSet(closeAnimaList.size()-1).addListener(new Animator.AnimatorListener() {
					
					@Override
					public void onAnimationStart(Animator animation) {
						
					}
					
					@Override
					public void onAnimationRepeat(Animator animation) {
						
					}
					
					@Override
					public void onAnimationEnd(Animator animation) {
						superDismiss();
					}
					
					@Override
					public void onAnimationCancel(Animator animation) {
						
					}
				});
			}
		}else{
			// With no items there is nothing to animate, so the dialog closes at once.
			superDismiss();
		}
		
	}
	@SuppressLint("NewApi")
	public AnimatorSet getCloseAnimationSet(int postion){
		CloseAniationItem item=closeAnimaList.get(postion);
		AnimatorSet animSetOut = new AnimatorSet();  
	    animSetOut.play(item.moveOut).with(item.rotaOut).with(item.alphaOut);  
	    animSetOut.setDuration(duration);  
	    animSetOut.start();
	    return animSetOut;
	}
	/**
	 * Calls Dialog.dismiss directly, bypassing the animated override above.
	 */
	public void superDismiss(){
		super.dismiss();
	}
	/**
	 * onClickItem receives the chosen bean and its index in itemList. onCancle is called by the
	 * close icon, the background, the back key, and by item taps made after the close icon.
	 */
	public interface OnMenuDialogListener {
        public void onClickItem(MenuItemBean item,int poistion);
        public void onCancle();
    }
	/**
	 * Holds the views of one inflated menu item; createItemView fills the fields after using the
	 * no-argument constructor.
	 */
	public class ItemView{
		public LinearLayout menuItemLl;
		public TextView menuItemTv;
		public ImageView menuItemIv;
		public ItemView(){}
		public ItemView(LinearLayout menuItemLl,TextView menuItemTv,ImageView menuItemIv){
			super();
			this.menuItemIv=menuItemIv;
			this.menuItemLl=menuItemLl;
			this.menuItemTv=menuItemTv;
		}
		
	}
	/**
	 * Reverse animators for one item: translation back to 0, alpha from 1 to 0 and icon rotation
	 * from 360 to 0.
	 */
	public class CloseAniationItem{
		   public ObjectAnimator moveOut;
		   public ObjectAnimator rotaOut;
		   public ObjectAnimator alphaOut;
	}
}
