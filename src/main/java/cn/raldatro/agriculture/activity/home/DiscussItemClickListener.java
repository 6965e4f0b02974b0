/*
 * Opens DiscussInfoActivity for a tapped discussion row, passing that item's content under the key
 * "content".
 */
package cn.raldatro.agriculture.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class DiscussItemClickListener implements AdapterView.OnItemClickListener {
    final DiscussActivity activity;

    DiscussItemClickListener(final DiscussActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id, not the position, indexes discussItems; an id outside 0..size-1 is ignored,
        // e.g. id 5 with five items, so the get below stays in range.
        if (id < 0 || id >= activity.discussItems.size()) return;
        Bundle bundle = new Bundle();
        bundle.putString(
                "content",
                activity.discussItems.get((int) id).getContent());
        activity.openActivity(
                DiscussInfoActivity.class, bundle);
    }
}
