/*
 * Applies the first page of discussion results to DiscussActivity, or on failure only ends the
 * pull-to-refresh indicator. Both paths end the refresh and clear reloadScheduled before anything
 * else.
 */
package cn.raldatro.agriculture.activity.home;

import cn.raldatro.agriculture.bean.DiscussItem;
import cn.raldatro.agriculture.callback.ValueHandler;

import java.util.List;

class DiscussFirstPageCallback extends ValueHandler<List<DiscussItem>> {
    final DiscussActivity activity;

    DiscussFirstPageCallback(DiscussActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleFailure(List<DiscussItem> value) {
        finishRefresh(value);
    }

    @Override
    public void handleValue(List<DiscussItem> value) {
        applyFirstPage(value);
    }

    public void applyFirstPage(List<DiscussItem> value) {
        activity.refreshListView.onRefreshComplete();
        activity.reloadScheduled = false;
        // A null page leaves the list and currentPage as they were, while an empty list still
        // clears the shown items and sets paging back to page 1.
        if (value == null) return;
        activity.currentPage = 1;
        activity.discussItems.clear();
        for (DiscussItem item : value) {
            activity.discussItems.add(item);
        }
        activity.discussAdapter.notifyDataSetChanged();
    }

    public void finishRefresh(List<DiscussItem> value) {
        activity.reloadScheduled = false;
        activity.refreshListView.onRefreshComplete();
    }
}
