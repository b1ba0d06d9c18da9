/*
 * A RelativeLayout that, while blocking is on, keeps every touch from its children and does not
 * consume the touch itself, so it goes back to the parent; setBlockEvent(false) makes it act like
 * a plain RelativeLayout.
 */
package com.valnotix.app.patrol.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 阻塞事件传递
 */
public class BlockEventView extends RelativeLayout{

    //whether this view blocks touch events
    private boolean mBlock = true;
    public BlockEventView(Context context) {
        super(context);
    }

    public BlockEventView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public BlockEventView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true from the intercept step takes the gesture away from the children, so none
        // of them receive it.
        if(mBlock)
            return true;//block monitor
        else
            return super.onInterceptTouchEvent(ev);
        
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false after intercepting means this view does not handle the event either, so
        // it goes back to the parent's onTouchEvent.
        if(mBlock)
            return false;
        else
            return super.onTouchEvent(event);
    }
    
    /**
     * Blocking starts on, so this must be called with false before children can get touches.
     */
    public void setBlockEvent(boolean b){
        mBlock = b;
    }
}
