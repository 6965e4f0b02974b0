/*
 * Reacts to page changes of the guide ViewPager only when a page is selected; the two scroll
 * callbacks do nothing.
 */
package cn.raldatro.agriculture.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import cn.raldatro.agriculture.R;

/**
 * Shows the start button on the last guide page only.
 */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	final GuideActivity activity;

	GuidePageChangeListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The last index is read from guideViews at each selection. If guideViews is empty it is
		// -1, no position matches, and the button stays hidden.
		boolean last = position == activity.guideViews.size() - 1;
		activity.findViewById(R.id.guide_launch_btn).setVisibility(last ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
