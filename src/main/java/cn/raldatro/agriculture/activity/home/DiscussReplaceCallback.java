package cn.raldatro.agriculture.activity.home;

import cn.raldatro.agriculture.bean.DiscussItem;
import cn.raldatro.agriculture.callback.ValueHandler;

import java.util.List;

class DiscussReplaceCallback extends ValueHandler<List<DiscussItem>> {
    final DiscussActivity activity;

    DiscussReplaceCallback(DiscussActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleValue(List<DiscussItem> value) {
        replaceItems(value);
    }

    public void replaceItems(List<DiscussItem> value) {
        //先绘制首页
        activity.discussItems.clear();
        // Replaces the whole discussion list with page 1, so paging goes on from page 1; loading is
        // left unchanged. value must not be null.
        activity.currentPage = 1;
        for (DiscussItem discussItem : value) {
            activity.discussItems.add(discussItem);
        }
        activity.discussAdapter.notifyDataSetChanged();
    }
}
