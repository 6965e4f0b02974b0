/*
 * Handles both pull gestures on the search result list. Each stamps the loading header with the
 * current date and time, sets loadMode (0 for pull-down, 1 for pull-up) and calls loadMore, which
 * fetches page 1 or the next page.
 */
package cn.raldatro.agriculture.activity.home;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ResultRefreshListener implements
        PullToRefreshBase.OnRefreshListener2<ListView> {
    final SearchResultActivity activity;

    ResultRefreshListener(final SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Abbreviated date and time, formatted for the device's locale through the activity
        // context.
        String label = DateUtils.formatDateTime(activity,
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy()
                .setLastUpdatedLabel(label);
        // Mode 0 makes fetchPage reset page to 1 and replace the results; if a fetch was posted
        // but has not yet run, it reads this new mode.
        activity.loadMode = 0;
        activity.loadMore();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(activity,
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy()
                .setLastUpdatedLabel(label);
        // Mode 1 makes fetchPage advance page and append the results; if loadMore drops the call
        // because a load is running, only the mode change remains.
        activity.loadMode = 1;
        activity.loadMore();
    }
}
