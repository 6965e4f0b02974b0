/*
 * Shows a short "End of List!" toast on the activity whenever the pull-to-refresh list reports
 * that its last item is visible. No data is loaded.
 */
package cn.raldatro.agriculture.fragment;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;

class ListLoadMoreListener implements
OnLastItemVisibleListener {
	PullToRefreshListActivity activity;
	ListLoadMoreListener(PullToRefreshListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onLastItemVisible() {

		Toast.makeText(activity, "End of List!", Toast.LENGTH_SHORT).show();
	}
}
