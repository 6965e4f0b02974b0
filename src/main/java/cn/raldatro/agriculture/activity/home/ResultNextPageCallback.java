/*
 * Handles a next-page search response by clearing loading and stopping the indicator. It then
 * appends the items, or on a null page steps the page counter back; handleFailure only resets the
 * flag and indicator.
 */
package cn.raldatro.agriculture.activity.home;

import cn.raldatro.agriculture.bean.NewsInfoAbs;
import cn.raldatro.agriculture.callback.ValueHandler;

import java.util.List;

class ResultNextPageCallback extends ValueHandler<List<NewsInfoAbs>> {
    final SearchResultActivity activity;

    ResultNextPageCallback(final SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleFailure(List<NewsInfoAbs> value) {
        finishRefresh(value);
    }

    @Override
    public void handleValue(List<NewsInfoAbs> value) {
        applyNextPage(value);
    }

    public void applyNextPage(List<NewsInfoAbs> value) {
        activity.loading = false;
        activity.resultList.onRefreshComplete();
        // fetchPage already advanced page before the request, so stepping back makes the next load
        // ask for the same page again; e.g. page 3 returns null, page goes back to 2, and the next
        // pull-up requests 3.
        if (value == null) {
            //获取失败
            activity.page--;
        } else {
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
