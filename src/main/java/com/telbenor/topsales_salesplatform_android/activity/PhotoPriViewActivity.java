/*
 * Shows a swipeable full-screen preview of the images passed in the starting intent and lets the
 * user delete the one on screen. The intent carries three parallel lists (paths, ids and progress
 * values) plus the tapped position, and each deletion removes the same index from all three.
 * currentPosition is the shared cursor: it is set at start, updated by the page listener and read
 * by delete. Leaving through the back button, the back key or deleting the last image returns the
 * three lists with RESULT_OK.
 */
package com.telbenor.topsales_salesplatform_android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.adapter.PhotoPriViewAdapter;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;
import com.telbenor.topsales_salesplatform_android.view.HackyViewPager;

import java.util.ArrayList;

public class PhotoPriViewActivity extends Activity{
    private int currentPosition;
    public static final String TAG = "PhotoPriViewActivity";

    private ArrayList<String> imagesUrl = new ArrayList<>();
    private ArrayList<Integer> imageId = new ArrayList<>();
    private ArrayList<Integer> progress = new ArrayList<>();

    private PhotoPriViewAdapter adapter;
    @Bind(R.id.current_position) TextView mCurrentPosition;
    @Bind(R.id.total) TextView mTotal;
    @Bind(R.id.viewPager) HackyViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_priview);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        int clickPosition = intent.getIntExtra("click_position", -1);
        // The incoming position is treated as one-based, so a click_position of 3 opens page index
        // 2.
        currentPosition = clickPosition-1;
        // The intent lists replace the empty initial ones. The three lists must have equal length,
        // because delete removes the same index from each.
        imagesUrl = intent.getStringArrayListExtra("pathList");
        imageId = intent.getIntegerArrayListExtra("imageIdList");
        progress = intent.getIntegerArrayListExtra("progressList");
        mTotal.setText(String.valueOf(imagesUrl.size()));
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        adapter = new PhotoPriViewAdapter(this, imagesUrl);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentPosition);
    }


    @OnClick(R.id.delete)
    void delete() {
        // With one image left, removing it empties the lists and the screen closes, handing the
        // empty lists back. With more images, only the total label is refreshed. An empty list
        // matches neither branch, so nothing is removed.
        if (imagesUrl.size() == 1) {
            imagesUrl.remove(currentPosition);
            imageId.remove(currentPosition);
            progress.remove(currentPosition);
            Intent intent = new Intent();
            intent.putStringArrayListExtra("pathList", imagesUrl);
            intent.putIntegerArrayListExtra("imageIdList", imageId);
            intent.putIntegerArrayListExtra("progressList", progress);
            setResult(RESULT_OK,intent);
            finish();
        } else if (imagesUrl.size() > 1) {
            imagesUrl.remove(currentPosition);
            imageId.remove(currentPosition);
            progress.remove(currentPosition);
            mTotal.setText(String.valueOf(imagesUrl.size()));
        }
        // The adapter is created in initData, so normally only the notify branch runs, which makes
        // the pager redraw after the removal.
        if (adapter == null) {
            adapter = new PhotoPriViewAdapter(this, imagesUrl);
        }else {
            adapter.notifyDataSetChanged();
        }

    }

    @OnClick(R.id.back)
    void back() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("pathList", imagesUrl);
        intent.putIntegerArrayListExtra("imageIdList", imageId);
        intent.putIntegerArrayListExtra("progressList", progress);
        setResult(RESULT_OK,intent);
        finish();
    }
    class MyOnPageChangeListener implements  ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            LogUtils.e(TAG, "onPageSelected:   position:    " + position);
            // The label shows a one-based number, while currentPosition keeps the zero-based page
            // index that delete uses for removal.
            mCurrentPosition.setText(String.valueOf(position + 1));
            currentPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns the same result as the back button, and super is still called
        // afterwards.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            Intent intent = new Intent();
            intent.putStringArrayListExtra("pathList", imagesUrl);
            intent.putIntegerArrayListExtra("imageIdList", imageId);
            intent.putIntegerArrayListExtra("progressList", progress);
            setResult(RESULT_OK,intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
