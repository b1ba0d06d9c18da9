/*
 * Bottom control panel for a patrol: a center button that starts the patrol on its first press and
 * pauses it on later presses, plus continue and complete buttons that slide out from the center
 * while paused. Presses are forwarded to a SportStatueLisener, which must be set before any click,
 * while the view runs its own slide animations and clickability. Only the complete button's
 * animations have listeners, and these update both side buttons, since both slide together for the
 * same time. lockAnimation and unlockAnimation fade the whole panel and turn clicks off and on.
 */
package com.valnotix.app.patrol.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.valnotix.app.R;
import com.valnotix.app.basic.utils.SerialOperateController;

/**
 * 巡逻操作面板
 */
public class PatrolOperateView extends RelativeLayout implements View.OnClickListener{
    public static final int ANIMATION_TIME = 200;
    private Context context;
    private RelativeLayout bottomPullViewLayout;
    private Button pauseBtn;                     //中间按钮
    private Button countinueBtn;                 //继续按钮
    private Button compelteBtn;                  //完成按钮
    private int moveDeltaX;                      //按钮平移之长度
    private DisplayMetrics displayMetrics;
    private SportStatueLisener sportStatueLisener;
    /**
     * Set to true only in clickStartBtn and never back to false in this class, so after the first
     * start every center press takes the pause branch.
     */
    private boolean isStart = false;//跟踪开始按钮的状态, 一开始是 false

    private Animation countinueAppear;
    private Animation continueGone;
    private Animation compelteAppear;
    private Animation compelteGone;
    private Animation lockAnimation;
    private Animation unLockAnimation;
    private SerialOperateController locker = new SerialOperateController();
    
    public PatrolOperateView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public PatrolOperateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView(){
        bottomPullViewLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.tfw_patrol_operate_layout, this);
        displayMetrics = context.getResources().getDisplayMetrics();
        compelteBtn = (Button)bottomPullViewLayout.findViewById(R.id.patrol_operate_complete_btn);
        countinueBtn = (Button)bottomPullViewLayout.findViewById(R.id.patrol_operate_continue_btn);
        pauseBtn = (Button)bottomPullViewLayout.findViewById(R.id.patrol_operate_pause_btn);
        // isStart is still false here because field initializers run before the constructor body
        // calls initView, so the center button always starts with the continue drawable.
        if(isStart)
            pauseBtn.setBackgroundResource(R.drawable.tfw_patrol_operate_btn_pause);
        else
            pauseBtn.setBackgroundResource(R.drawable.tfw_patrol_operate_btn_continue);
        setLisener();
        initAnimation();
    }

    private void setLisener() {
        countinueBtn.setOnClickListener(this);
        compelteBtn.setOnClickListener(this);
        pauseBtn.setOnClickListener(this);
    }
    
    private void initAnimation(){
        // Distance from each side button's place to the screen center: half the screen width minus
        // 105dp. For a 1080 px wide screen at density 3 this is 540 - 315 = 225 px.
        moveDeltaX = displayMetrics.widthPixels/2-(int)(105*displayMetrics.density);
        // Appear animations start moveDeltaX to the right for continue and to the left for
        // complete and end at the laid-out position; the gone animations run in reverse.
        countinueAppear = new TranslateAnimation(moveDeltaX,0,0,0);
        continueGone = new TranslateAnimation(0,moveDeltaX,0,0);
        compelteAppear = new TranslateAnimation(-moveDeltaX,0,0,0);
        compelteGone = new TranslateAnimation(0,-moveDeltaX,0,0);

        lockAnimation = new AlphaAnimation(1.0f,0f);
        unLockAnimation = new AlphaAnimation(0f,1.0f);
        
        lockAnimation.setDuration(ANIMATION_TIME);
        unLockAnimation.setDuration(ANIMATION_TIME);
        // fillAfter keeps the panel at the final alpha, so a locked panel stays transparent until
        // unlockAnimation runs.
        lockAnimation.setFillAfter(true);
        unLockAnimation.setFillAfter(true);
        
        countinueAppear.setDuration(ANIMATION_TIME);
        continueGone.setDuration(ANIMATION_TIME);
        compelteAppear.setDuration(ANIMATION_TIME);
        compelteGone.setDuration(ANIMATION_TIME);

        compelteAppear.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Clicks are off during the slide, and the center button is hidden at once so the
                // side buttons seem to come out of it.
                clickAble(false);
                pauseBtn.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                countinueBtn.setVisibility(View.VISIBLE);
                compelteBtn.setVisibility(View.VISIBLE);
                // getAnimation() here is the panel's own animation, so clicks come back only if
                // the panel is not in its locking fade.
                clickAble(getAnimation() != lockAnimation);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        compelteGone.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                clickAble(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                countinueBtn.setVisibility(View.INVISIBLE);
                compelteBtn.setVisibility(View.INVISIBLE);
                pauseBtn.setVisibility(View.VISIBLE);
                clickAble(getAnimation() != lockAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
    
    /**
     * Jumps straight to the unpaused layout without animating or calling the listener; isStart and
     * the center drawable stay as they are.
     */
    public void resetView(){
        countinueBtn.clearAnimation();
        compelteBtn.clearAnimation();
        countinueBtn.setVisibility(View.INVISIBLE);
        compelteBtn.setVisibility(View.INVISIBLE);
        pauseBtn.setVisibility(View.VISIBLE);
    }
    
    public void animationBtn(boolean appear){
        if(appear){
            countinueBtn.startAnimation(countinueAppear);
            compelteBtn.startAnimation(compelteAppear);
        }else{
            countinueBtn.startAnimation(continueGone);
            compelteBtn.startAnimation(compelteGone);
        }
    }
    
    /**
     * With doListener false the buttons change without notifying the listener. The first call
     * sends startAction and switches to the pause drawable; later calls send pauseAction and slide
     * the side buttons out.
     */
    public void clickStartBtn(boolean doListener){
        if(!isStart){
            if(doListener)
                sportStatueLisener.startAction();
            pauseBtn.setBackgroundResource(R.drawable.tfw_patrol_operate_btn_pause);
            isStart = true;
        }else{
            if(doListener)
                sportStatueLisener.pauseAction();
            animationBtn(true);
        }
    }

    public void clickAble(boolean m){
        pauseBtn.setClickable(m);
        countinueBtn.setClickable(m);
        compelteBtn.setClickable(m);
    }

    public void lockAnimation(){
        clickAble(false);
        // Clicks are turned off before the fade starts, so nothing can be pressed while the panel
        // fades out.
        this.startAnimation(lockAnimation);
    }

    public void unlockAnimation(){
        this.startAnimation(unLockAnimation);
        // Clicks come back as soon as the fade starts, not when it ends.
        clickAble(true);
    }
    
    public void freezOperate(){
        locker.start();
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.patrol_operate_pause_btn:
                clickStartBtn(true);
                break;
            case R.id.patrol_operate_continue_btn:
                sportStatueLisener.continueAction();
                // The listener is told first; then the side buttons slide back, and the gone
                // listener shows the center button again.
                animationBtn(false);
                break;
            case R.id.patrol_operate_complete_btn:
                // Completion only notifies the listener; the panel's buttons are left as they are.
                sportStatueLisener.completeAction();
                break;
        }
    }

    public void setSportStatueLisener(SportStatueLisener lisener){
        this.sportStatueLisener = lisener;
    }

    public interface SportStatueLisener{
        void startAction();    
        void continueAction();
        void pauseAction();
        void completeAction();
    }
}
