/*
 * Receives the result of a favorites load for FavoriteActivity. A value replaces the whole list
 * and resets page to 1, while a failure only clears the loading flag and ends the refresh
 * animation.
 */
package cn.raldatro.agriculture.activity.mine;

import cn.raldatro.agriculture.bean.NewsInfoAbs;
import cn.raldatro.agriculture.callback.ValueHandler;

import java.util.List;

class FavoriteLoadCallback extends ValueHandler {

    final FavoriteActivity activity;

    FavoriteLoadCallback(FavoriteActivity activity) {
        this.activity = activity;
    }

    /**
     * handleFailure only ends the loading state and ignores the list.
     */
    @Override
    public void handleFailure(Object o) {
        finishLoading((List<NewsInfoAbs>) o);
    }

    public void replaceItems(List<NewsInfoAbs> newsInfoAbsList) {

        activity.listView.onRefreshComplete();
        activity.loading = false;

        // The list is cleared before the null check, so a null result leaves an empty list with
        // page still set to 1.
        activity.newsList.clear();
        activity.page = 1;

        if (newsInfoAbsList != null) {
            for (NewsInfoAbs news: newsInfoAbsList) {
                activity.newsList.add(news);
            }
        }

        // The adapter is told after the list changes, or the view would keep showing old rows.
        activity.adapter.notifyDataSetChanged();

    }

    @Override
    public void handleValue(Object o) {
        replaceItems((List<NewsInfoAbs>) o);
    }

    public void finishLoading(List<NewsInfoAbs> newsInfoAbsList) {

        activity.loading = false;
        activity.listView.onRefreshComplete();

    }

}
