package cn.raldatro.agriculture.fragment;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

import cn.raldatro.agriculture.util.PrefsUtil;

class RecommendRefreshListener implements OnRefreshListener2<ListView> {
	RecommendFragment fragment;
	RecommendRefreshListener(RecommendFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		try{
			// Returns early once the fragment has no activity, because both the label formatting
			// and the prefs write need one.
			if(this.fragment==null||this.fragment.getActivity()==null){
				return;
			}

			String label = DateUtils.formatDateTime(fragment.getActivity(),
					System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);

			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
					label);
			// This key has no category suffix, so every recommend refresh shares one timestamp.
			PrefsUtil.put(fragment.getActivity(), "lastRefreshTime", System.currentTimeMillis());
			// Do work to refresh the list here.
			// 0: reload from the first page
			fragment.loadMode = 0;
			// loadMode is set before scheduleLoad() runs. As in the news list, 0 reloads and 1
			// loads the next page.
			fragment.scheduleLoad();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(fragment.getActivity(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
				label);
		// 1: load the next page
		fragment.loadMode = 1;
		fragment.scheduleLoad();
	}

}
