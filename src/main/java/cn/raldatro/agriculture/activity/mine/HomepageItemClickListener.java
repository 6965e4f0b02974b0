/*
 * Opens the article whose row was tapped in the personal homepage list.
 */
package cn.raldatro.agriculture.activity.mine;

import android.view.View;
import android.widget.AdapterView;

class HomepageItemClickListener implements AdapterView.OnItemClickListener {
    final PersonalHomepageActivity activity;

    HomepageItemClickListener(PersonalHomepageActivity personalHomepageActivity) {
        this.activity = personalHomepageActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The row id, not the position, indexes newsList, and a negative id opens nothing.
        if (id >= 0) {
            this.activity.openNews(this.activity.newsList.get((int) id).getUrl());
        }
    }
}
