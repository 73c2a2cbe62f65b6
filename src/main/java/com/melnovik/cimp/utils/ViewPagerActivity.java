/*
 * Pages through the photo URLs passed in the launching intent, starting at a given index.
 * setupViews reads the extras, builds the pager and adds one dot per photo. setupPager must run
 * after it, because it moves to the start page and marks that page's dot. A page listener then
 * moves the dot highlight and the scroll-state callback updates the number indicator. The adapter
 * loads each page's image through one of two loaders, chosen by the URL prefix.
 */
package com.melnovik.cimp.utils;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.common.photo.bean.ImageLoader;
import com.melnovik.common.util.view.photoview.PhotoView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class ViewPagerActivity extends BaseActivity {
	private List<String> photoUrls;
	private ViewPager viewPager;
	private TextView indexIndicator;
	private TextView pageTotal;
	private int currentItem;
	private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
	/**
	 * There is one dot per photo. The current page's dot uses ico_s102_yema_yuan and every other
	 * dot uses ease_dot_emojicon_selected.
	 */
	private ImageView[] dots;
	/**
	 * Index of the highlighted dot, so the next page change can restore its look before
	 * highlighting the new one.
	 */
	private int currentDot = 0;

	/** 点号数量 */
	private LinearLayout iconNumberLayout;

	/** 环形点布局 */
	private RelativeLayout iconCircularLayout;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		displayOptions = ImageOptionsUtil.createDisplayOptions(R.drawable.pic_liuyeyisheng);
		setupViews();
		setupPager();
	}
	
	private void setupViews() {
		iconNumberLayout = (LinearLayout) findViewById(R.id.ll_icon_number);
		iconCircularLayout = (RelativeLayout) findViewById(R.id.rl_icon_circular);
		// When roomType is true, the number layout shows and the circular one is hidden; when it
		// is absent or false, the reverse.
		if (getIntent().getBooleanExtra("roomType", false)) {
			iconCircularLayout.setVisibility(View.GONE);
			iconNumberLayout.setVisibility(View.VISIBLE);
		} else {
			iconCircularLayout.setVisibility(View.VISIBLE);
			iconNumberLayout.setVisibility(View.GONE);
		}

		photoUrls = getIntent().getStringArrayListExtra("photoUrls");
		currentItem = getIntent().getIntExtra("currentItem", 0);
		viewPager = (ViewPager) findViewById(R.id.viewpage_viewpager);
		viewPager.setAdapter(new ImagePagerAdapter());
		indexIndicator = (TextView) findViewById(R.id.tv_index_indicator);
		pageTotal = (TextView) findViewById(R.id.viewpage_page_total);
		
		LinearLayout tipsBox = (LinearLayout) findViewById(R.id.tipsBox);
		// The array is sized from photoUrls, so that extra has to be present. Dot 0 starts
		// highlighted.
		dots = new ImageView[photoUrls.size()];
		for (int i = 0; i < dots.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
			dots[i] = imageView;
			if (i == 0) {
				imageView.setBackgroundResource(R.drawable.ico_s102_yema_yuan);
			} else {
				imageView.setBackgroundResource(R.drawable.ease_dot_emojicon_selected);
			}

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 12;
			layoutParams.rightMargin = 12;
			tipsBox.addView(imageView, layoutParams);
		}
	}

	private void setupPager() {
		// Dot currentDot, still 0 here, is reset before currentItem is marked, which leaves
		// exactly one dot highlighted. For example, starting at 3 turns dot 0 off and dot 3 on.
		viewPager.setCurrentItem(currentItem, true);
		// The indicator is 1-based: currentItem 0 shows 1.
		indexIndicator.setText("" + (currentItem + 1));
		pageTotal.setText("" + photoUrls.size());
		dots[currentDot].setBackgroundResource(R.drawable.ease_dot_emojicon_selected);
		currentDot = currentItem;
		dots[currentItem].setBackgroundResource(R.drawable.ico_s102_yema_yuan);

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				NBSEventTraceEngine.onPageSelectedEnter(position, this);
				dots[currentDot].setBackgroundResource(R.drawable.ease_dot_emojicon_selected);
				currentDot = position;
				dots[position].setBackgroundResource(R.drawable.ico_s102_yema_yuan);
				NBSEventTraceEngine.onPageSelectedExit();
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				// The number text follows the pager's current item on every scroll-state change,
				// not in onPageSelected.
				indexIndicator.setText("" + (viewPager.getCurrentItem() + 1));
			}
		});
	}
	
	class ImagePagerAdapter extends PagerAdapter {

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return createPageView(container, position);
		}

		@Override
		public int getCount() {
			return photoUrls.size();
		}

		public View createPageView(ViewGroup container, int position) {
			// The view is inflated without a parent and added at index 0. The returned view is the
			// key that isViewFromObject compares against.
			View imageLayout = LayoutInflater.from(container.getContext()).inflate(R.layout.photo_view_item, null);

			PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.photo);
			// URLs starting with http go to Universal Image Loader with @720w appended; anything
			// else goes to the app's own ImageLoader.
			if (photoUrls.get(position).startsWith("http")) {
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(photoUrls.get(position) + "@720w", imageView, displayOptions);
			} else {
				ImageLoader.getInstance().loadImage(photoUrls.get(position), imageView);
			}
			container.addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected int getContentLayoutId() {
		return R.layout.view_page_activity;
	}

	@Override
	protected int getHeadLayoutResId() {
		return 0;
	}
}
