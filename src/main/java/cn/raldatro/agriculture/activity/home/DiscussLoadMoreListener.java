/*
 * When the last row of the discussion list becomes visible, sets load state 1 and asks
 * DiscussActivity to schedule a reload, just as a pull-up does.
 */
package cn.raldatro.agriculture.activity.home;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class DiscussLoadMoreListener implements
        PullToRefreshBase.OnLastItemVisibleListener {
    final DiscussActivity activity;

    DiscussLoadMoreListener(final DiscussActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
        activity.loadState = 1;
        activity.scheduleReload();
    }
}
