/*
 * When the pull-to-refresh list shows its last item, sets the activity's loadedPages to 1 and asks
 * the activity to schedule another load.
 */
package cn.raldatro.agriculture.activity.mine;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FeedbackLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final FeedbackListActivity activity;
	FeedbackLastItemListener(FeedbackListActivity feedbackListActivity) {
		this.activity = feedbackListActivity;
	}
	@Override
	public void onLastItemVisible() {
		activity.loadedPages = 1;
		activity.scheduleLoad();
	}
}
