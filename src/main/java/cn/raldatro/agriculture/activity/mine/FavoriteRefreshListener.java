/*
 * Maps pull gestures on the favorites list to FavoriteActivity.loadMore: pull-down sets
 * loadedPages to 0 and pull-up sets it to 1 before the call.
 */
package cn.raldatro.agriculture.activity.mine;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FavoriteRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final FavoriteActivity activity;

    FavoriteRefreshListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

        activity.loadedPages = 0;
        activity.loadMore();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        // This is the same value the last-item listener sets, so reaching the end and pulling up
        // make the same call.
        activity.loadedPages = 1;
        activity.loadMore();

    }

}
