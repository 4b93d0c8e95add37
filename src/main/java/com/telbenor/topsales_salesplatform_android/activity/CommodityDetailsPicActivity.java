/*
 * Full-screen image pager that opens on the picture the user tapped: it reads the URL list and
 * start position from the intent and gives them to a HackyViewPager through
 * CommodityPicShowPagerAdapter.
 */
package com.telbenor.topsales_salesplatform_android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.adapter.CommodityPicShowPagerAdapter;
import com.telbenor.topsales_salesplatform_android.view.HackyViewPager;

import java.util.ArrayList;

/**
 * 商品介绍  图文详情
 */
public class CommodityDetailsPicActivity extends Activity {

    private HackyViewPager mViewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_detail_pic_show);
        // initView must run first, since initData sets the adapter on the pager that initView
        // finds.
        initView();
        initData();
    }
    private void initView() {
        mViewpager = (HackyViewPager) findViewById(R.id.viewPager);
    }



    private void initData(){
        Intent intent=getIntent();
        ArrayList<String> imagesUrl=intent.getStringArrayListExtra("pic_url_list");
        // -1 when the caller supplied no position; it goes to setCurrentItem unchanged.
        int position=intent.getIntExtra("clickPosition",-1);
        CommodityPicShowPagerAdapter picShowPagerAdapter=new CommodityPicShowPagerAdapter(this,imagesUrl);
        mViewpager.setAdapter(picShowPagerAdapter);
        mViewpager.setCurrentItem(position);
    }
}
