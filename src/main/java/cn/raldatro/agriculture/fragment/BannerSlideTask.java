/*
 * Runs on the timer thread: advances fragment.currentBanner by one, wrapping after the last banner
 * (with 3 banners, 2 becomes 0), then sends an empty message to fragment.handler.
 */
package cn.raldatro.agriculture.fragment;

import java.util.TimerTask;

class BannerSlideTask extends TimerTask{
    RecommendFragment fragment;
    BannerSlideTask(RecommendFragment fragment){
        this.fragment=fragment;
    }
    
    
	@Override
	public void run() {
		synchronized (fragment.bannerPager) {
			// Needs a non-empty bannerList for the modulo.
			fragment.currentBanner = (fragment.currentBanner + 1)
					% fragment.bannerList.size();
			fragment.handler.obtainMessage().sendToTarget();
		}

	}
}
