/*
 * Sets the head list view's height to the sum of its item heights plus the dividers between them,
 * so the whole list shows at full height.
 */
package cn.raldatro.agriculture.activity.home;

import android.view.ViewGroup;

class ListHeightTask implements Runnable {
    final DiscussActivity activity;

    ListHeightTask(DiscussActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // headItems and headAdapter must have the same count.
        int totalHeight = 0;
        for (int i = 0; i < activity.headItems.size(); i++) {
            // 统计所有子项的总高度
            totalHeight += activity.headAdapter.getItemHeight(i);
        }

        ViewGroup.LayoutParams params = activity.headListView.getLayoutParams();
        // Example: three items of 100 px with a 2 px divider give 300 + 2 * (3 - 1) = 304 px; with
        // no items the count term is -1, so the result is minus one divider height.
        params.height = totalHeight
                + (activity.headListView.getDividerHeight() * (
                activity.headAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        activity.headListView.setLayoutParams(params);
    }
}
