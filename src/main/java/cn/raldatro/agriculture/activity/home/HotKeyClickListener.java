/*
 * Starts a search from a tapped hot keyword: the keyword at that list position is copied into the
 * search box, then SearchActivity.doSearch runs with it.
 */
package cn.raldatro.agriculture.activity.home;

import android.view.View;
import android.widget.AdapterView;

class HotKeyClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    HotKeyClickListener(final SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String key = activity.hotKeys.get(position);
        activity.keyText.setText(key);
        activity.doSearch(key);
    }
}
