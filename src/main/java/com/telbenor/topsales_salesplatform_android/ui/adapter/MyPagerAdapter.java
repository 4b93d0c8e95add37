/*
 * Supplies a pager with one image page per URL, each loaded asynchronously by Universal Image
 * Loader into a fixed-ratio view that stretches to fill its bounds. Every page's touch listener
 * drives one shared Handler: lifting or cancelling a touch sends message 0, while pressing clears
 * all its pending messages and callbacks.
 */
package com.telbenor.topsales_salesplatform_android.ui.adapter;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telbenor.topsales_salesplatform_android.http.ImageLoaderOption;
import com.telbenor.topsales_salesplatform_android.ui.view.RatioImageView;

import java.util.ArrayList;

public class MyPagerAdapter extends PagerAdapter {
	private Activity mActivity;
	private ArrayList<String> Images;
	private Handler mHandler;

	public MyPagerAdapter(Activity activity, ArrayList<String> imageUrls, Handler mHandler) {
		mActivity = activity;
		Images = imageUrls;
		this.mHandler = mHandler;
	}
 
	@Override
	public int getCount() {
		return Images.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key, so identity comparison is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		RatioImageView imageView = new RatioImageView(mActivity);
		imageView.setRatio(1.71f);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setOnTouchListener(new ImageVpOnTouch());

		String url = Images.get(position);
		ImageLoader.getInstance().displayImage(url, imageView, ImageLoaderOption.options);

		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup view, int i, Object object) {
		// Undoes the addView from instantiateItem so discarded pages leave the container.
		view.removeView((View) object);
	}

	public class ImageVpOnTouch implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// A null Handler is created on first touch and then shared by all pages.
			if (mHandler == null) {
				mHandler = new Handler();
			}

			switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					mHandler.sendEmptyMessage(0);
					break;
				case MotionEvent.ACTION_DOWN:
					mHandler.removeCallbacksAndMessages(null);
					break;
				case MotionEvent.ACTION_CANCEL:
					mHandler.sendEmptyMessage(0);
					break;
			}

			// Consuming ACTION_DOWN keeps the rest of the gesture, including ACTION_UP, coming
			// here.
			return true;
		}
	}
}
