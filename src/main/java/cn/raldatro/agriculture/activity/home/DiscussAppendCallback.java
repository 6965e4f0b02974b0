/*
 * Appends a loaded list of discussion items to DiscussActivity's head list and notifies the head
 * adapter. It then refits the list view to its rows before the activity's own height adjustment
 * runs.
 */
package cn.raldatro.agriculture.activity.home;

import cn.raldatro.agriculture.bean.DiscussItem;
import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.ui.DisplayUtil;

import java.util.List;

class DiscussAppendCallback extends ValueHandler<List<DiscussItem>> {
    final DiscussActivity activity;

    DiscussAppendCallback(DiscussActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleValue(List<DiscussItem> value) {
        appendItems(value);
    }

    public void appendItems(List<DiscussItem> value) {
        // value must not be null; items go after any existing ones and nothing already shown is
        // replaced.
        for (DiscussItem discussItem : value) {
            activity.headItems.add(discussItem);
        }
        activity.headAdapter.notifyDataSetChanged();
        // Height is refit after notifyDataSetChanged so the new rows are counted, and before
        // adjustListHeight.
        DisplayUtil.fitListViewHeight(activity.headListView);
        activity.adjustListHeight();
    }
}
