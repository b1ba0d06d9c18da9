/*
 * Slide-to-unlock panel: the user drags the pause image downward in the touch area, and the image
 * follows the finger. If the finger lifts after moving more than LOCK_HEIGHT pixels down, the
 * panel hides itself and calls the listener's unLock. In every case the image then snaps back to
 * the bounds captured on the first touch. setSportStatueLisener must be called before a drag can
 * pass the threshold.
 */
package com.valnotix.app.patrol.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valnotix.app.R;

/**
 * 巡逻界面的解锁View
 */
public class PatrolLockView extends RelativeLayout implements View.OnTouchListener{

    private Context context;
    private RelativeLayout bottomPullViewLayout;//底部拉动解锁按钮View

    private View touch_view;//触摸区域
    private ImageView pauseBtn;
    /**
     * Raw screen Y of the last ACTION_DOWN and of the latest move; deltaY is their difference and
     * carries the drag distance from the last move to ACTION_UP.
     */
    private int startY = 0;
    private int endY = 0;
    private int deltaY = 0;

    /**
     * Threshold in raw pixels, not dp, compared with the downward drag.
     */
    private static final int LOCK_HEIGHT = 130;
    /**
     * Bounds are read from the laid-out image on the first touch only, so every later drag offsets
     * from, and returns to, the same spot.
     */
    private boolean locationHasInit = false;
    private int pauseBtnRight,pauseBtnLeft,pauseBtnTop,pauseBtnBottom;
    private SportLockLisener sportStatueLisener;


    public PatrolLockView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public PatrolLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // This view is passed as the root, so the layout is inflated into it and the returned view
        // is this view itself.
        bottomPullViewLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.tfw_patrol_lock_panel, this);
        pauseBtn = (ImageView)bottomPullViewLayout.findViewById(R.id.patrol_lock_pause_btn);
        touch_view = bottomPullViewLayout.findViewById(R.id.patrol_lock_touch_view);
        setLisener();
    }

    private void reset(int deltaY){
        // Example: down at raw Y 400 and up at 560 gives 160, more than 130, so the panel hides
        // and unlocks; a 100-pixel drag only snaps back.
        if(deltaY> LOCK_HEIGHT) {//解锁, 虚化这个View
            setVisibility(View.INVISIBLE);
            sportStatueLisener.unLock();
        }
        // layout() moves the image directly without a layout pass; restoring the captured bounds
        // undoes the drag offset.
        pauseBtn.layout(pauseBtnLeft,pauseBtnTop,pauseBtnRight,pauseBtnBottom);
    }

    private void setLisener() {
        touch_view.setOnTouchListener(this);
    }

    private void setMarginByMoveDelta(int deltaY){
        // Upward drags are clamped to zero so the image does not rise above its start; the same
        // delta is added to top and bottom so the height stays fixed.
        deltaY = deltaY<0?0:deltaY;
        pauseBtn.layout(pauseBtnLeft,pauseBtnTop+deltaY,pauseBtnRight,pauseBtnBottom+deltaY);
        pauseBtn.invalidate();
    }

    private void setViewInitLocation() {
        if (!locationHasInit){
            pauseBtnLeft = pauseBtn.getLeft();
            pauseBtnRight = pauseBtn.getRight();
            pauseBtnBottom = pauseBtn.getBottom();
            pauseBtnTop = pauseBtn.getTop();
            locationHasInit = true;
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                startY = (int)event.getRawY();
                setViewInitLocation();
                // Reset so that a tap with no move releases with zero delta and cannot unlock.
                deltaY = 0;
                break;
            case MotionEvent.ACTION_UP:
                reset(deltaY);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture only snaps back, because 0 never exceeds the threshold.
                reset(0);
                break;
            case MotionEvent.ACTION_MOVE:
                endY = (int)event.getRawY();
                deltaY = endY - startY;
                setMarginByMoveDelta(deltaY);
                break;
        }
        return false;
    }

    public void setSportStatueLisener(SportLockLisener lisener){
        this.sportStatueLisener = lisener;
    }

    public interface SportLockLisener{
        void unLock();
    }
}
