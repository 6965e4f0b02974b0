/*
 * Appends a further page of discussion items to DiscussActivity, or on failure only ends the
 * refresh. Both paths first clear reloadScheduled and stop the refresh indicator.
 */
package cn.raldatro.agriculture.activity.home;

import cn.raldatro.agriculture.bean.DiscussItem;
import cn.raldatro.agriculture.callback.ValueHandler;

import java.util.List;

class DiscussPageCallback extends ValueHandler<List<DiscussItem>> {
    final DiscussActivity activity;

    DiscussPageCallback(DiscussActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleFailure(List<DiscussItem> value) {
        finishRefresh(value);
    }

    @Override
    public void handleValue(List<DiscussItem> value) {
        applyPage(value);
    }

    public void applyPage(List<DiscussItem> value) {
        activity.reloadScheduled = false;
        activity.refreshListView.onRefreshComplete();
        // A null or empty page leaves both the list and currentPage unchanged, so the counter
        // moves only when items actually arrive; e.g. page 2 with 10 items makes currentPage 3
        // relative to before.
        if (value == null || value.size() == 0) {
            return;
        }
        //更新页数
        activity.currentPage++;
        for (DiscussItem discussItem : value) {
            activity.discussItems.add(discussItem);
        }
        activity.discussAdapter.notifyDataSetChanged();
    }

    public void finishRefresh(List<DiscussItem> value) {
        activity.reloadScheduled = false;
        activity.refreshListView.onRefreshComplete();
    }
}
