/*
 * Hosts a three-page ViewPager of fragments beneath a row of three clickable tab headers and a
 * back button. The fragments and the pager adapter are built once in the constructor, and onCreate
 * binds the header views into arrays indexed by the TAB_IDX constants and wires the listeners. Two
 * paths keep headers and pages in step: clicking a header moves the pager and repaints the
 * headers, and swiping fires the page-change listener, which repaints them too. setSelectedTitle
 * is the single place where the header highlight is drawn.
 */
package com.valnotix.app.patrol.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnotix.app.R;
import com.valnotix.app.patrol.ui.fragment.PatrolGridListFragment;
import com.valnotix.app.patrol.ui.fragment.PatrolHistoryListFragment;
import com.valnotix.app.patrol.ui.fragment.PatrolTaskListFragment;

public class PatrolMainListActivity extends FragmentActivity implements
        View.OnClickListener {

    /**
     * Each tab constant is at once a ViewPager page position, an index into the header arrays and
     * a slot in fragments, so they must stay 0, 1, 2 in the same order as the fragments.
     */
    public static final int TAB_IDX_1 = 0;
    public static final int TAB_IDX_2 = 1;
    public static final int TAB_IDX_3 = 2;
    public static final int SHOW_UP_SCROLL_ITEM_COUNT = 10;
    public static final String THUMB_URL_TAIL = "!220m220";

    private int selectTabId;
    private RelativeLayout[] tabLayout;
    private TextView[] tabTitleTv;
    private TextView[] tabCursorTv;

    private LinearLayout btnReturnback;

    private ViewPager viewPager;
    private Fragment[] fragments = new Fragment[3];
    /**
     * Covers swipe navigation: a page change, by gesture or by setCurrentItem, repaints the
     * headers for the new position.
     */
    private ViewPager.SimpleOnPageChangeListener changeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            setSelectedTitle(position);
        }

    };

    private FragmentPagerAdapter adapter;

    /**
     * The fragments are created eagerly and kept for the activity's lifetime. The adapter hands
     * back these same instances instead of making new ones, and getCount follows the array length,
     * so a new tab means growing this array and the header arrays together.
     */
    public PatrolMainListActivity() {
        fragments[0] = new PatrolTaskListFragment();
        fragments[1] = new PatrolGridListFragment(this);
        fragments[2] = new PatrolHistoryListFragment(this);
        adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        };
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.ll_back:
            super.onBackPressed();
            break;
        case R.id.patrol_mainlist_tab1_rl:
            // ViewPager reports onPageSelected only when the page actually changes, so without
            // this explicit repaint, tapping the tab that is already current would not redraw the
            // headers.
            viewPager.setCurrentItem(TAB_IDX_1);
            setSelectedTitle(TAB_IDX_1);
            break;
        case R.id.patrol_mainlist_tab2_rl:
            viewPager.setCurrentItem(TAB_IDX_2);
            setSelectedTitle(TAB_IDX_2);
            break;
        case R.id.patrol_mainlist_tab3_rl:
            viewPager.setCurrentItem(TAB_IDX_3);
            setSelectedTitle(TAB_IDX_3);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tfw_patrol_mainlist_activity);
        tabLayout = new RelativeLayout[3];
        tabLayout[TAB_IDX_1] = (RelativeLayout) findViewById(R.id.patrol_mainlist_tab1_rl);
        tabLayout[TAB_IDX_2] = (RelativeLayout) findViewById(R.id.patrol_mainlist_tab2_rl);
        tabLayout[TAB_IDX_3] = (RelativeLayout) findViewById(R.id.patrol_mainlist_tab3_rl);

        tabTitleTv = new TextView[3];
        tabTitleTv[TAB_IDX_1] = (TextView) findViewById(R.id.patrol_mainlist_tab1_title);
        tabTitleTv[TAB_IDX_2] = (TextView) findViewById(R.id.patrol_mainlist_tab2_title);
        tabTitleTv[TAB_IDX_3] = (TextView) findViewById(R.id.patrol_mainlist_tab3_title);

        tabCursorTv = new TextView[3];
        tabCursorTv[TAB_IDX_1] = (TextView) findViewById(R.id.patrol_mainlist_tab1_cursor);
        tabCursorTv[TAB_IDX_2] = (TextView) findViewById(R.id.patrol_mainlist_tab2_cursor);
        tabCursorTv[TAB_IDX_3] = (TextView) findViewById(R.id.patrol_mainlist_tab3_cursor);

        viewPager = (ViewPager) findViewById(R.id.patrol_mainlist_vp);
        btnReturnback = (LinearLayout) findViewById(R.id.ll_back);
        btnReturnback.setOnClickListener(this);

        // All three header clicks funnel into onClick, which dispatches on the view id.
        for (int i = 0; i < tabLayout.length; i++) {
            tabLayout[i].setOnClickListener(this);
        }
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(changeListener);
    }

    /**
     * Marks exactly one header. For example, selectTabId 1 gives the second header white text and
     * a visible cursor, while the first and third get the unselected colour and INVISIBLE cursors.
     * INVISIBLE keeps their layout space, so the header row does not shift.
     */
    private void setSelectedTitle(int selectTabId) {
        for (int i = 0; i < tabCursorTv.length; i++) {
            if (selectTabId == i) {
                tabTitleTv[i].setTextColor(this.getResources().getColor(
                        R.color.text_white));
                tabCursorTv[i].setVisibility(View.VISIBLE);
            } else {
                tabTitleTv[i].setTextColor(this.getResources().getColor(
                        R.color.tfw_white_no_select));
                tabCursorTv[i].setVisibility(View.INVISIBLE);
            }
        }
    }
}
