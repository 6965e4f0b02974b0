/*
 * Receives the result of a next-page favorites load for FavoriteActivity and appends it to the
 * list. Success and failure both clear the loading flag and end the refresh animation.
 */
package cn.raldatro.agriculture.activity.mine;

import cn.raldatro.agriculture.bean.NewsInfoAbs;
import cn.raldatro.agriculture.callback.ValueHandler;

import java.util.List;

class FavoriteLoadMoreCallback extends ValueHandler {

    final FavoriteActivity activity;

    FavoriteLoadMoreCallback(FavoriteActivity activity) {
        this.activity = activity;
    }

    /**
     * handleFailure only ends the loading state and leaves the list untouched.
     */
    @Override
    public void handleFailure(Object o) {
        finishLoading((List<NewsInfoAbs>) o);
    }

    public void appendItems(List<NewsInfoAbs> newsInfoAbsList) {

        activity.loading = false;
        activity.listView.onRefreshComplete();

        // page is incremented only when items arrive, so a null or empty result leaves page and
        // list unchanged; for example, page 2 with 10 new items becomes page 3 with 10 more rows.
        if (newsInfoAbsList != null
                && newsInfoAbsList.size() != 0) {

            activity.page++;
            for (NewsInfoAbs news: newsInfoAbsList) {
                activity.newsList.add(news);
            }

            activity.adapter.notifyDataSetChanged();

        }

    }

    @Override
    public void handleValue(Object o) {
        appendItems((List<NewsInfoAbs>) o);
    }

    public void finishLoading(List<NewsInfoAbs> newsInfoAbsList) {

        activity.loading = false;
        activity.listView.onRefreshComplete();

    }

}
