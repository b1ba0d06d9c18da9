/*
 * Hosts two tabs, uploaded records and cached records, in one fragment container, and the cache
 * tab opens first. Tapping a tab button highlights it in red and replaces the container with a
 * newly created fragment for that tab. TYPE_UPLOAD and TYPE_CACHE also serve as the record type
 * values that the collection screen stores with each record.
 */
package com.valnotix.app.carcollection;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.valnotix.app.R;

public class InformationCollectionDetailActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * The tab most recently passed to switchFragment.
     */
    private int pageTag;
    /** 上传，缓存 */
    private Button upload_btn, cache_btn;
    /** 上传页    缓存页 */
    public static final int TYPE_UPLOAD = 0x01;
    public static final int TYPE_CACHE = 0x02;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collection_cars_manager_activity);
        init();
        initData();
        setListener();
    }

    private void init() {
        this.upload_btn = (Button) findViewById(R.id.upload_btn);
        this.cache_btn = (Button) findViewById(R.id.cache_btn);
        findViewById(R.id.back_img).setOnClickListener(this);
    }
    
    /**
     * 默认显示缓存页
     */
    private void initData() {
        switchFragment(TYPE_CACHE);
    }
    
    private void setListener() {
        this.upload_btn.setOnClickListener(this);
        this.cache_btn.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img: {
                finish();
                break;
            }
            case R.id.upload_btn: {
                switchFragment(TYPE_UPLOAD);
                break;
            }
            case R.id.cache_btn: {
                switchFragment(TYPE_CACHE);
                break;
            }
            default:
                break;
        }
    }

    private void switchFragment(int tag) {
        // The fragment is replaced on every call, so tapping the tab that is already showing
        // rebuilds it.
        if (pageTag != tag) {
            pageTag = tag;
        }
        switch (tag) {
            case TYPE_UPLOAD:
                onItemSelected(TYPE_UPLOAD);
                replaceFragment(R.id.fragment, new UploadFragment());
                break;
            case TYPE_CACHE:
                onItemSelected(TYPE_CACHE);
                replaceFragment(R.id.fragment, new CacheFragment());
                break;
            default:
                break;
        }
    }

    public void replaceFragment(int resId, Fragment frag) {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // The fragment's class name becomes its tag, so each tab always uses the same tag.
        String tag = frag.getClass().getName();
        ft.replace(resId, frag, tag);
        ft.setTransition(android.support.v4.app.FragmentTransaction.TRANSIT_NONE);
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, at the cost of losing it if that state is restored.
        ft.commitAllowingStateLoss();
     }
    
    /**
     * 高亮选中的标签按钮
     * @param index
     */
    private void onItemSelected(int index) {
        // The selected tab is drawn red and the other one white.
        this.upload_btn
                .setTextColor(index == TYPE_UPLOAD ? getResources().getColor(R.color.red) : getResources().getColor(
                        R.color.fontcolor_white));

        this.cache_btn
                .setTextColor(index == TYPE_CACHE ? getResources().getColor(R.color.red) : getResources().getColor(
                        R.color.fontcolor_white));
    }
}
