/*
 * When the last list item comes into view, this asks FavoriteActivity to load more, with the same
 * loadedPages value a pull-up refresh uses.
 */
package cn.raldatro.agriculture.activity.mine;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FavoriteLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {

    final FavoriteActivity activity;

    FavoriteLastItemListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {

        activity.loadedPages = 1;
        activity.loadMore();

    }

}
