/*
 * On a pull-to-refresh gesture, stamps the list's last-updated label with the current date and
 * time, then starts a ListRefreshTask that updates the activity's list and ends the refresh.
 */
package cn.raldatro.agriculture.fragment;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class ListRefreshListener implements
OnRefreshListener<ListView> {
	PullToRefreshListActivity activity;
	ListRefreshListener(PullToRefreshListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(
				activity.getApplicationContext(),
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		refreshView.getLoadingLayoutProxy()
				.setLastUpdatedLabel(label);
		// Each pull starts its own task instance.
		new ListRefreshTask(activity).execute();
	}
}
