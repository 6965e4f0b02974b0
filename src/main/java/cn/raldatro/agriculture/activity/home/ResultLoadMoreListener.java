/*
 * When the last result row becomes visible, switches to next-page mode and requests a load.
 * loadMore drops the request while a load is already running.
 */
package cn.raldatro.agriculture.activity.home;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ResultLoadMoreListener implements
        PullToRefreshBase.OnLastItemVisibleListener {
    final SearchResultActivity activity;

    ResultLoadMoreListener(final SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
        activity.loadMode = 1;
        activity.loadMore();
    }
}
