/*
 * Extends ListView with a pull-down header that triggers a refresh and a footer whose upward swipe
 * triggers loading more items, both reported through listener interfaces. Touch events drive a
 * state machine held in mPullState: dragging down from the top moves from PULL_DONE to
 * PULL_TO_REFRESH to PULL_RELEASE_TO_REFRESH, with the header's top padding following one third of
 * the drag, and releasing in the last state enters PULL_REFRESHING and calls the refresh listener.
 * Callers end each operation with onRefreshComplete or onHistoryComplete, which clear the flags
 * that block further pulls and loads. The custom touch handling runs only after one of the two
 * listeners has been set.
 */
package com.valnotix.app.basic.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valnotix.app.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CustomListview extends ListView implements AbsListView.OnScrollListener, View.OnClickListener
{
    protected static final String TAG = CustomListview.class.getName();
    
    protected static final int PULL_RELEASE_TO_REFRESH = 0;
    
    protected static final int PULL_TO_REFRESH = 1;
    
    protected static final int PULL_REFRESHING = 2;
    
    protected static final int PULL_DONE = 3;
    
    protected static final int PULL_LOADING = 4;
    
    /**
     * The drag distance is divided by this to get the header reveal, so a 60-pixel header needs a
     * 180-pixel drag to reach the release-to-refresh state.
     */
    protected static final int PULL_RATIO = 3;
    
    protected ImageView arrowImageView;
    
    protected LinearLayout footer_ll;
    
    protected View moreLine;
    
    protected ProgressBar progressBar;
    
    protected ProgressBar footerProgressBar;
    
    protected TextView tipsTextview;
    
    protected TextView footerInfoTv;
    
    protected TextView lastUpdatedTextView;
    
    protected RotateAnimation animation;
    
    protected RotateAnimation reverseAnimation;
    
    /**
     * True once startY has been captured for the current gesture while the list is at its top;
     * ACTION_UP resets it.
     */
    protected boolean isRecored;
    
    /**
     * Set when entering the release state so that falling back to pull-to-refresh plays the
     * reverse arrow animation exactly once.
     */
    protected boolean isBack;
    
    /**
     * True from onHistory until onHistoryComplete; while set, pull transitions and new load-more
     * gestures are ignored.
     */
    protected boolean isHistorying;
    
    protected int headContentWidth;
    
    /**
     * Measured once in init; the header is hidden by a top padding of minus this height.
     */
    protected int headContentHeight;
    
    /**
     * Touch Y at which the pull started; every move compares against it.
     */
    protected int startY;
    
    /**
     * Touch Y from ACTION_DOWN when the pull was not recorded, compared with upY to detect an
     * upward swipe.
     */
    protected int downY;
    
    protected int upY;
    
    /**
     * Updated by onScroll; the header itself occupies index 0, so 0 means the list is scrolled to
     * its top.
     */
    protected int mFirstItemIndex;
    
    protected int mTotalItemCount;
    
    protected int mPullState;
    
    protected LayoutInflater inflater;
    
    protected LinearLayout headView;
    
    protected LinearLayout footerView;
    
    protected OnRefreshListener refreshListener;
    
    protected OnHistoryListener historyListener;
    
    /**
     * Gates all custom handling in onTouchEvent; set by either listener setter.
     */
    protected boolean isRefreshable;
    
    protected boolean isRefreshing;
    
    /**
     * Whether the load-more gesture is allowed, toggled by hiddenMore and showMore.
     */
    protected boolean isHistoryShow;
    
    /**
     * Tip shown when the header returns to PULL_DONE; tipsToRefresh is shown in the release state.
     * Both stay null until their setters are called.
     */
    protected String tipsPull;
    
    protected String tipsToRefresh;

    protected Context mContext;

    protected boolean isShowLastUpdateTv = true;

    public CustomListview(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }
    
    /**
     * In the layout editor nothing is inflated, so every view field stays null there.
     */
    protected void init(Context context)
    {
        if (isInEditMode())
        {
            return;
        }
        
        mContext = context;
        isHistoryShow = true;
        sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        inflater = LayoutInflater.from(context);
        
        headView = (LinearLayout)inflater.inflate(R.layout.tfw_listview_head, null);
        
        arrowImageView = (ImageView)headView.findViewById(R.id.tfw_listview_head_arrowImageView);
        arrowImageView.setMinimumWidth(70);
        arrowImageView.setMinimumHeight(50);
        progressBar = (ProgressBar)headView.findViewById(R.id.tfw_listview_head_progressBar);
        tipsTextview = (TextView)headView.findViewById(R.id.tfw_listview_head_tipsTextView);
        lastUpdatedTextView = (TextView)headView.findViewById(R.id.tfw_listview_head_lastUpdatedTextView);
        lastUpdatedTextView.setVisibility(View.INVISIBLE);
        
        // The header has not been laid out yet, so it is measured manually to learn the height
        // used to hide it.
        measureView(headView);
        headContentHeight = headView.getMeasuredHeight();
        headContentWidth = headView.getMeasuredWidth();
        
        // A negative top padding equal to the full height pushes the header out of sight above the
        // list.
        headView.setPadding(0, -1 * headContentHeight, 0, 0);
        headView.invalidate();
        
        Log.d(TAG, "width:" + headContentWidth + " height:" + headContentHeight);
        
        // The header is added as non-selectable so taps on it are not treated as item clicks.
        addHeaderView(headView, 0, false);
        
        footerView = (LinearLayout)inflater.inflate(R.layout.tfw_listview_footer, null);
        moreLine = footerView.findViewById(R.id.tfw_listview_footer_moreLine);
        footer_ll = (LinearLayout)footerView.findViewById(R.id.tfw_listview_footer_ll);
        footerProgressBar = (ProgressBar)footerView.findViewById(R.id.tfw_listview_footer_progressBar);
        footerInfoTv = (TextView)footerView.findViewById(R.id.tfw_listview_footer_infoText);
        footer_ll.setOnClickListener(this);
        
        addFooterView(footerView, 0, false);
        
        // mFirstItemIndex and mTotalItemCount come only from this listener; outside code should
        // use setCustomListviewOnScrollListener instead of replacing it.
        setOnScrollListener(this);
        
        // Rotates the arrow from 0 to -180 degrees about its center; fillAfter keeps it flipped
        // when the release state is reached.
        animation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, 
            RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(250);
        animation.setFillAfter(true);
        
        // Rotates the arrow back from -180 to 0 when the drag shrinks below the threshold again.
        reverseAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, 
            RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        reverseAnimation.setInterpolator(new LinearInterpolator());
        reverseAnimation.setDuration(200);
        reverseAnimation.setFillAfter(true);
        
        mPullState = PULL_DONE;
        
        isRefreshable = false;
        isRefreshing = false;
        isHistorying = false;

    }
    
    /**
     * Stores the scroll position read later by onTouchEvent, then forwards the event to the
     * optional outside listener.
     */
    public void onScroll(AbsListView listView, int firstVisiableItem, int visibleItemCount, int totalItemCount)
    {
        mFirstItemIndex = firstVisiableItem;
        mTotalItemCount = totalItemCount;
        if (customListviewOnScrollListener != null)
        {
            customListviewOnScrollListener.CustomListviewOnScroll(listView, firstVisiableItem, visibleItemCount,
                totalItemCount);
        }
    }
    
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
    }
    
    /**
     * Always falls through to the ListView handling, so normal scrolling still happens alongside
     * the pull logic.
     */
    public boolean onTouchEvent(MotionEvent event)
    {
        if (isRefreshable)
        {
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    headView.setVisibility(View.VISIBLE);
                    // The start point is recorded only when the list is at its top; otherwise the
                    // Y is kept as downY for the load-more swipe.
                    if (mFirstItemIndex == 0 && !isRecored)
                    {
                        isRecored = true;
                        startY = (int)event.getY();
                        
                        Log.v(TAG, "在down时候记录当前位置");
                    }
                    else
                    {
                        downY = (int)event.getY();
                    }
                    break;
                
                case MotionEvent.ACTION_UP:
                    // Releasing at the top ends the gesture; nothing changes while a refresh or
                    // history load is running or when no pull was made.
                    if (getFirstVisiblePosition() == 0)
                    {
                        isRecored = false;
                        isBack = false;
                        if (mPullState == PULL_REFRESHING || mPullState == PULL_LOADING || isHistorying
                            || mPullState == PULL_DONE)
                        {
                            break;
                        }
                        // Released before the threshold: the header hides again without
                        // refreshing.
                        if (mPullState == PULL_TO_REFRESH)
                        {
                            mPullState = PULL_DONE;
                            changeHeaderViewByState();
                            
                            Log.v(TAG, "由下拉刷新状态，到done状态");
                        }
                        // Released past the threshold: the header stays fully shown and the
                        // refresh listener runs.
                        if (mPullState == PULL_RELEASE_TO_REFRESH)
                        {
                            mPullState = PULL_REFRESHING;
                            changeHeaderViewByState();
                            onRefresh();
                            
                            Log.v(TAG, "由松开刷新状态，到done状态");
                        }
                    }
                    else if (getLastVisiblePosition() == mTotalItemCount - 1)
                    {
                        upY = (int)event.getY();
                        // Requires an upward swipe of more than 150 pixels, for example down at
                        // 900 and up at 700 gives 200 and triggers loading.
                        if (downY - upY > 150 && isHistoryShow && !isRefreshing && !isHistorying
                            && mPullState != PULL_REFRESHING)
                        {
                            Log.v(TAG, "up加载更多....." + (downY - upY));
                            onHistory();
                        }
                    }
                    else
                    {
                        isRecored = false;
                        isBack = false;
                    }
                    
                    break;
                
                case MotionEvent.ACTION_MOVE:
                    headView.setVisibility(View.VISIBLE);
                    int tempY = (int)event.getY();
                    // If the down event came before the list reached its top, the first move at
                    // the top becomes the start point and this event is consumed by recording
                    // only.
                    if (!isRecored && mFirstItemIndex == 0)
                    {
                        Log.v(TAG, "在move时候记录下位置");
                        isRecored = true;
                        startY = tempY;
                        break;
                    }
                    // Pull transitions are frozen while refreshing or loading history.
                    if (mPullState != PULL_REFRESHING && isRecored && mPullState != PULL_LOADING && !isHistorying)
                    {
                        if (mPullState == PULL_TO_REFRESH)
                        {
                            // For example a 60-pixel header dragged 90 pixels gets padding -60 +
                            // 30 = -30, showing half of it.
                            headView.setPadding(0, -1 * headContentHeight + (tempY - startY) / PULL_RATIO, 0, 0);
                            
                        }
                        else if (mPullState == PULL_RELEASE_TO_REFRESH)
                        {
                            headView.setPadding(0, (tempY - startY) / PULL_RATIO - headContentHeight, 0, 0);
                            
                        }
                        if (mPullState == PULL_RELEASE_TO_REFRESH)
                        {
                            // Keeps the list pinned to its top while the header grows.
                            setSelection(0);
                            // Integer division is used, so with a 60-pixel header a 150-pixel drag
                            // gives 50, below the threshold, and the state drops back to
                            // pull-to-refresh.
                            if (((tempY - startY) / PULL_RATIO < headContentHeight) && (tempY - startY > 0))
                            {
                                mPullState = PULL_TO_REFRESH;
                                changeHeaderViewByState();
                                
                                Log.v(TAG, "由松开刷新状态转变到下拉刷新状态");
                            }
                            else if (tempY - startY <= 0)
                            {
                                mPullState = PULL_DONE;
                                changeHeaderViewByState();
                                
                                Log.v(TAG, "由松开刷新状态转变到done状态");
                            }
                        }
                        
                        else if (mPullState == PULL_TO_REFRESH)
                        {
                            setSelection(0);
                            // Reaching the full header height flips to release-to-refresh and
                            // marks isBack for the later reverse animation.
                            if ((tempY - startY) / PULL_RATIO >= headContentHeight)
                            {
                                mPullState = PULL_RELEASE_TO_REFRESH;
                                isBack = true;
                                changeHeaderViewByState();
                                
                                Log.v(TAG, "由done或者下拉刷新状态转变到松开刷新");
                            }
                            else if (tempY - startY <= 0)
                            {
                                
                                mPullState = PULL_DONE;
                                changeHeaderViewByState();
                                
                                Log.v(TAG, "由Done或者下拉刷新状态转变到done状态");
                            }
                            
                        }
                        
                        else if (mPullState == PULL_DONE)
                        {
                            // Any downward drag leaves PULL_DONE; the padding is only adjusted
                            // from the next move event on.
                            if (tempY - startY > 0)
                            {
                                mPullState = PULL_TO_REFRESH;
                                changeHeaderViewByState();
                            }
                        }
                    }
                    
                    break;
            }
        }
        return super.onTouchEvent(event);
    }
    
    /**
     * Applies the views for the current mPullState; every state change in this class goes through
     * here.
     */
    protected void changeHeaderViewByState()
    {
        switch (mPullState)
        {
            case PULL_RELEASE_TO_REFRESH:
                arrowImageView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                tipsTextview.setVisibility(View.VISIBLE);
                
                // Clearing first restarts the rotation from its beginning instead of continuing a
                // finished one.
                arrowImageView.clearAnimation();
                arrowImageView.startAnimation(animation);
                
                tipsTextview.setText(tipsToRefresh);
                
                Log.v(TAG, "当前状态，松开刷新");
                break;
            
            case PULL_TO_REFRESH:
                progressBar.setVisibility(View.INVISIBLE);
                tipsTextview.setVisibility(View.VISIBLE);
                
                arrowImageView.clearAnimation();
                arrowImageView.setVisibility(View.VISIBLE);
                
                // Only when coming back from the release state does the arrow rotate back down.
                if (isBack)
                {
                    isBack = false;
                    arrowImageView.clearAnimation();
                    arrowImageView.startAnimation(reverseAnimation);
                }
                
                tipsTextview.setText("下拉刷新");
                Log.v(TAG, "当前状态，下拉刷新");
                break;
            
            case PULL_REFRESHING:
                
                // Zero padding shows the whole header for the duration of the refresh.
                headView.setPadding(0, 0, 0, 0);
                
                headView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                arrowImageView.clearAnimation();
                arrowImageView.setVisibility(View.GONE);
                tipsTextview.setText("加载中...");
                
                Log.v(TAG, "当前状态,正在刷新...");
                break;
            
            case PULL_DONE:
                
                // Hides the header again and resets the arrow image and tip for the next pull.
                headView.setPadding(0, -1 * headContentHeight, 0, 0);
                
                progressBar.setVisibility(View.INVISIBLE);
                arrowImageView.clearAnimation();
                arrowImageView.setImageResource(R.drawable.tfw_listview_arrow_down);
                tipsTextview.setText(tipsPull);
                headView.setVisibility(View.GONE);
                Log.v(TAG, "当前状态，done");
                break;
        }
        
    }
    
    /**
     * Setting a listener is what enables the pull and load-more touch handling.
     */
    public void setOnRefreshListener(OnRefreshListener refreshListener)
    {
        this.refreshListener = refreshListener;
        isRefreshable = true;
    }
    
    protected void onRefresh()
    {
        System.out.println("onrefresh start......");
        // Set before calling the listener so that load-more gestures are refused while the refresh
        // runs.
        isRefreshing = true;
        if (refreshListener != null)
        {
            refreshListener.onRefresh();
        }
        
    }
    
    /**
     * Must be called after every refresh; until then the state stays PULL_REFRESHING and no new
     * pull or load starts. A null or empty time is replaced by the current time formatted with sf.
     */
    public void onRefreshComplete(String latestTime)
    {
        if (latestTime == null || latestTime.length() == 0)
        {
            latestTime = sf.format(Calendar.getInstance().getTime());
        }
        lastUpdatedTextView.setText(latestTime);
        
        mPullState = PULL_DONE;
        changeHeaderViewByState();
        
        isRefreshing = false;
        
        System.out.println("onrefresh end......");
    }
    
    public void setOnHistoryListener(OnHistoryListener historyListener)
    {
        this.historyListener = historyListener;
        isRefreshable = true;
    }
    
    /**
     * The listener's return value decides completion: true means the load finished synchronously
     * and the footer resets at once, false leaves isHistorying set until the caller invokes
     * onHistoryComplete.
     */
    protected synchronized void onHistory()
    {
        System.out.println("onhistory start......");
        
        isHistorying = true;
        if (historyListener != null)
        {
            if (footerInfoTv.getText().equals("更多"))
            {
                footerProgressBar.setVisibility(View.VISIBLE);
                footerInfoTv.setText("加载中......");
            }
            
            boolean result = historyListener.onHistory();
            if (result)
            {
                onHistoryComplete();
            }
            
        }
    }
    
    /**
     * Restores the footer text that onHistory checks for, so the next load shows its progress
     * indicator again.
     */
    public void onHistoryComplete()
    {
        
        footerProgressBar.setVisibility(View.GONE);
        footerInfoTv.setText("更多");
        
        isHistorying = false;
        
        System.out.println("onhistory end......");
    }
    
    /**
     * Height is measured exactly for a fixed positive layout height and unconstrained otherwise,
     * so the view reports its natural content height.
     */
    protected void measureView(View child)
    {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null)
        {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0)
        {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        }
        else
        {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }
    
    public void setAdapter(BaseAdapter adapter, String latestTime)
    {
        if ("".equalsIgnoreCase(latestTime))
        {
            latestTime = sf.format(Calendar.getInstance().getTime());
        }

        super.setAdapter(adapter);
    }
    
    public void setAdapter(BaseAdapter adapter)
    {
        this.setAdapter(adapter, "");
    }
    
    public interface OnRefreshListener
    {
        public void onRefresh();
    }
    
    public interface OnHistoryListener
    {
        public boolean onHistory();
    }
    
    /**
     * Formatter for the default last-updated text, created in init.
     */
    public SimpleDateFormat sf;
    
    public void onClick(View v)
    {
        v.getId();
    }
    
    /**
     * Starts a refresh from code, only when idle and no history load is running; the header is
     * shown and the refresh listener is called as after a pull.
     */
    public void showRefresh()
    {
        if (mPullState == PULL_DONE && !isHistorying)
        {
            System.out.println("show refreshing ....");
            setSelection(0);
            mPullState = PULL_REFRESHING;
            changeHeaderViewByState();
            onRefresh();
        }
    }
    
    /**
     * Shows the refreshing header without calling the refresh listener; onRefreshComplete still
     * has to be called to hide it.
     */
    public void startGetComment()
    {
        setSelection(0);
        mPullState = PULL_REFRESHING;
        changeHeaderViewByState();
        isRefreshing = true;
    }
    
    /**
     * Disables the load-more gesture and removes the footer if any footer is present.
     */
    public void hiddenMore()
    {
        isHistoryShow = false;
        if (getFooterViewsCount() > 0)
        {
            this.removeFooterView(footerView);
        }
    }
    
    /**
     * Re-adds the footer with the one-argument form, which makes it selectable, unlike the
     * non-selectable footer added in init.
     */
    public void showMore()
    {
        isHistoryShow = true;
        if (getFooterViewsCount() == 0)
        {
            this.addFooterView(footerView);
        }
    }
    
    public void showMoreLine(boolean isShow)
    {
        moreLine.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
    
    public boolean getIsHistoryShow()
    {
        return isHistoryShow;
    }
    
    public void setHeadViewBackgroundResource(int resid)
    {
        headView.setBackgroundResource(resid);
    }
    
    public void setFooterViewBackgroundResource(int resid)
    {
        footerView.setBackgroundResource(resid);
    }
    
    public void setHeadViewBackgroundColor(int color)
    {
        headView.setBackgroundColor(color);
    }
    
    public void setFooterViewBackgroundColor(int color)
    {
        footerView.setBackgroundColor(color);
    }
    
    /**
     * The label starts invisible in init, so it appears only after this is called with true.
     */
    public void showLastUpdatedTextView(boolean show)
    {
        this.isShowLastUpdateTv = show;
        lastUpdatedTextView.setVisibility(isShowLastUpdateTv ? View.VISIBLE : View.INVISIBLE);
    }
    
    public void setTipsPull(String tips)
    {
        this.tipsPull = tips;
    }
    
    public void setTipsToRefresh(String tips)
    {
        this.tipsToRefresh = tips;
    }

    /**
     * Optional outside listener that receives every scroll event forwarded from onScroll.
     */
    protected CustomListviewOnScrollListener customListviewOnScrollListener;

    /**
     * 设置滑动监听
     * @param customListviewOnScrollListener
     */
    public void setCustomListviewOnScrollListener(CustomListviewOnScrollListener customListviewOnScrollListener)
    {
        this.customListviewOnScrollListener = customListviewOnScrollListener;
    }

    public interface CustomListviewOnScrollListener
    {
        public void CustomListviewOnScroll(AbsListView listView, int firstVisiableItem, int visibleItemCount,
            int totalItemCount);
    }

}
