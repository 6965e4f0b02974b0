/*
 * Opens a tapped search result in NewsActivity by its URL. The row id, not the position, indexes
 * newsItems, so the adapter's ids must match positions in that list.
 */
package cn.raldatro.agriculture.activity.home;

import android.view.View;
import android.widget.AdapterView;

import cn.raldatro.agriculture.bean.NewsInfoAbs;

class ResultItemClickListener implements AdapterView.OnItemClickListener {
    final SearchResultActivity activity;

    ResultItemClickListener(final SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NewsInfoAbs newsInfoAbs = activity.newsItems.get((int) id);
        activity.openNews(newsInfoAbs.getUrl());
    }
}
