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
    public void onFailure(List<DiscussItem> value) {
        finishRefresh(value);
    }

    @Override
    public void onSuccess(List<DiscussItem> value) {
        applyFirstPage(value);
    }

    public void applyFirstPage(List<DiscussItem> value) {
        // Refresh and loading end first, whatever the result.
        activity.discussList.onRefreshComplete();
        activity.loading = false;
        // A null result keeps the current items and page. An empty list clears the items and
        // resets page to 1.
        if (value == null) return;
        activity.page = 1;
        activity.discussItems.clear();
        for (DiscussItem item : value) {
            activity.discussItems.add(item);
        }
        activity.discussAdapter.notifyDataSetChanged();
    }

    /**
     * On failure the list and page stay as they were.
     */
    public void finishRefresh(List<DiscussItem> value) {
        activity.loading = false;
        activity.discussList.onRefreshComplete();
    }
}
