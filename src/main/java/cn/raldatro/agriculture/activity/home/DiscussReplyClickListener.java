package cn.raldatro.agriculture.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.raldatro.agriculture.bean.DiscussItem;

class DiscussReplyClickListener implements AdapterView.OnItemClickListener {
    final DiscussActivity activity;

    DiscussReplyClickListener(final DiscussActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id is used as the index into headItems, so the adapter's ids must be item
        // positions.
        DiscussItem discussItem = activity.headItems.get((int) id);
        Bundle bundle = new Bundle();
        // Only the content text is passed to the detail screen.
        bundle.putString("content", discussItem.getContent());
        activity.openActivity(DiscussInfoActivity.class, bundle);
    }
}
