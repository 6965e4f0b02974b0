/*
 * When the last row becomes visible, sets loadMode to 1 and asks the news fragment for the next
 * page.
 */
package cn.raldatro.agriculture.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;

class NewsLoadMoreListener implements OnLastItemVisibleListener {
	NewsFragment fragment;

	NewsLoadMoreListener(NewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLastItemVisible() {
		// 1: load the next page
		fragment.loadMode = 1;
		fragment.requestNews();
	}

}
