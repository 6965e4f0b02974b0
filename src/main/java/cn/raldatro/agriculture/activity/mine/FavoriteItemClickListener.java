/*
 * Handles taps on the favorites list: in normal mode a tap opens the news item's URL, in any other
 * mode it toggles the item's selection and updates the checked count and delete info.
 */
package cn.raldatro.agriculture.activity.mine;

import android.view.View;
import android.widget.AdapterView;

class FavoriteItemClickListener implements AdapterView.OnItemClickListener {

    final FavoriteActivity activity;

    FavoriteItemClickListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (activity.mode == activity.normalMode) {

            // The row id, not the position, is used as the index into newsList.
            String url = activity.newsList.get((int) id).getUrl();
            activity.openNews(url);

        } else {

            // the adapter toggles the item's check state and reports whether it is now checked
            if (activity.adapter.toggleChecked((int) id, view)) {
                activity.checkedCount++;
            } else {
                activity.checkedCount--;
            }
            // Runs after every toggle, so the delete info always reflects the new checkedCount.
            activity.updateDeleteInfo();

        }

    }


}
