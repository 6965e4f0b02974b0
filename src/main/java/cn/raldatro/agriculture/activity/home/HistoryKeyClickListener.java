/*
 * Repeats a search from a tapped history keyword: the keyword at that list position goes into the
 * search box, then SearchActivity.doSearch runs with it.
 */
package cn.raldatro.agriculture.activity.home;

import android.view.View;
import android.widget.AdapterView;

class HistoryKeyClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    HistoryKeyClickListener(final SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String key = activity.historyKeys.get(position);
        activity.keyText.setText(key);
        activity.doSearch(key);
    }
}
