/*
 * Shows three inflated pages in a ViewPager. The pages are built once in onCreate, the adapter
 * only adds and removes those same views, and the button on the third page closes the activity.
 */
package com.bradenia.android.ihome.login;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.bradenia.android.ihome.R;

/**
 * 第一次打开软件时显示的介绍页（三页，左右滑动），最后一页的按钮关闭介绍回到登录界面
 */
public class IntroduceActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.introduce);
		// Final so that the anonymous adapter can read it. The list holds the page views
		// themselves, which also serve as the adapter's item keys.
		final List<View> pages = new ArrayList<View>();
		pages.add(getLayoutInflater().inflate(R.layout.introduce1, null));
		pages.add(getLayoutInflater().inflate(R.layout.introduce2, null));
		View last = getLayoutInflater().inflate(R.layout.introduce3, null);
		pages.add(last);
		last.findViewById(R.id.quit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ViewPager vp = (ViewPager) findViewById(R.id.vp);
		vp.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Holds because instantiateItem returns the page view itself as its key.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Only detaches the view. It stays in pages and is added again when the user
				// swipes back to it.
				container.removeView((View) object);
			}
		});
	}
}
