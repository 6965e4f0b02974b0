/*
 * Handles both pull gestures on the news list. Each gesture stamps the last-updated label with the
 * current date and time, sets fragment.loadMode and calls requestNews. A pull-down also stores the
 * current time under a per-category preference key.
 */
package cn.raldatro.agriculture.fragment;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

import cn.raldatro.agriculture.util.PrefsUtil;

class NewsRefreshListener implements OnRefreshListener2<ListView> {
	NewsFragment fragment;
	NewsRefreshListener(NewsFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

		String label = DateUtils.formatDateTime(fragment.getActivity(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
				label);
		// The key is "lastRefreshTime" followed by catId, so catId 3 gives lastRefreshTime3.
		// Pull-up does not update it.
		PrefsUtil.put(fragment.getActivity(), "lastRefreshTime"+fragment.catId, System.currentTimeMillis());
		// Do work to refresh the list here.
		// 0: reload from the first page
		fragment.loadMode = 0;
		fragment.requestNews();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The same abbreviated date-and-time label as a pull-down.
		String label = DateUtils.formatDateTime(fragment.getActivity(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
				label);
		// 1: load the next page
		fragment.loadMode = 1;
		fragment.requestNews();
	}
}
