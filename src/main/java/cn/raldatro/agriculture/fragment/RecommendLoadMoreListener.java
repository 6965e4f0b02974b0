/*
 * When the last row becomes visible, sets loadMode to 1 and then calls scheduleLoad, so the
 * recommended list fetches its next page.
 */
package cn.raldatro.agriculture.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;

class RecommendLoadMoreListener implements OnLastItemVisibleListener {
	RecommendFragment fragment;
	RecommendLoadMoreListener(RecommendFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void onLastItemVisible() {

		// 1: load the next page
		fragment.loadMode = 1;
		fragment.scheduleLoad();
	}
}
