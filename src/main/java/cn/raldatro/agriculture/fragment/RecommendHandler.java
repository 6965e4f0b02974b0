/*
 * On any message, whatever its content, moves the banner pager to fragment.currentBanner;
 * BannerSlideTask advances that index before sending.
 */
package cn.raldatro.agriculture.fragment;

import android.os.Handler;
import android.os.Message;

class RecommendHandler extends Handler {
	RecommendFragment fragment;
	RecommendHandler(RecommendFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.bannerPager.setCurrentItem(fragment.currentBanner);
	}
}
