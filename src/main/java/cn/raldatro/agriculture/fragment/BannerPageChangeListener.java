/*
 * Keeps the banner pager's auto-slide timer and dots in step with user paging. When a drag starts
 * it cancels the pending BannerSlideTask. When paging settles it cancels any pending task and
 * schedules a new one on fragment.bannerTimer for 5000 ms later. On each selection it stores the
 * position in fragment.currentBanner, shows that banner's title and moves the focused dot.
 */
package cn.raldatro.agriculture.fragment;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

import cn.raldatro.agriculture.R;
import cn.raldatro.agriculture.ui.CommonUtils;

class BannerPageChangeListener implements OnPageChangeListener {
    /**
     * Index of the dot last set to focused, starting at 0.
     */
    private int currentIndex = 0;
    RecommendFragment fragment;
    BannerPageChangeListener(RecommendFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onPageScrollStateChanged(int state) {
        CommonUtils.logDefault("onPageScrollStateChanged"+state);
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            if (fragment.bannerTimerTask != null)
                fragment.bannerTimerTask.cancel();
        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
            // Cancelling first leaves at most one slide task pending from this listener.
            if (fragment.bannerTimerTask != null)
                fragment.bannerTimerTask.cancel();
            fragment.bannerTimerTask = new BannerSlideTask(fragment);
            fragment.bannerTimer.schedule(fragment.bannerTimerTask, 5000);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        CommonUtils.logDefault("onPageSelected");
        // Positions at or beyond bannerList.size() are ignored.
        if (position < fragment.bannerList.size()) {
            fragment.currentBanner = position;
            fragment.bannerTitle.setText(fragment.bannerList.get(position)
                    .getTitle());
            // The old dot is reset before the new one is focused, so re-selecting the same
            // position still leaves it focused.
            fragment.dotViews.get(currentIndex).setBackgroundResource(
                    R.drawable.dot_normal);
            fragment.dotViews.get(position).setBackgroundResource(
                    R.drawable.dot_focused);
            currentIndex = position;
            fragment.updateDots();
        }

    }

}
