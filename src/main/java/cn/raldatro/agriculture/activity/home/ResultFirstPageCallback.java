/*
 * Handles the response for page 1 of search results by stopping the refresh indicator and clearing
 * loading. It then replaces the shown news items with the page when it has any; on failure only
 * the indicator and flag are reset.
 */
package cn.raldatro.agriculture.activity.home;

import cn.raldatro.agriculture.bean.NewsInfoAbs;
import cn.raldatro.agriculture.callback.ValueHandler;

import java.util.List;

class ResultFirstPageCallback extends ValueHandler<List<NewsInfoAbs>> {
    final SearchResultActivity activity;

    ResultFirstPageCallback(final SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleFailure(List<NewsInfoAbs> value) {
        finishRefresh(value);
    }

    @Override
    public void handleValue(List<NewsInfoAbs> value) {
        applyFirstPage(value);
    }

    public void applyFirstPage(List<NewsInfoAbs> value) {
        activity.resultList.onRefreshComplete();
        activity.loading = false;
        // A null or empty page keeps the previous results on screen instead of blanking the list,
        // and page stays at 1 as set by fetchPage.
        if (value != null && value.size() > 0) {
            activity.newsItems.clear();
            for (NewsInfoAbs item : value) {
                activity.newsItems.add(item);
            }
            activity.adapter.notifyDataSetChanged();
        }
    }

    public void finishRefresh(List<NewsInfoAbs> value) {
        activity.loading = false;
        activity.resultList.onRefreshComplete();
    }
}
