/*
 * Closes NewsSettingsPopup on click through its animated dismissal rather than dismissing it
 * directly.
 */
package cn.raldatro.agriculture.activity.home;

import android.view.View;

class NewsPopupClickListener implements View.OnClickListener {
    final NewsSettingsPopup popup;
    final NewsActivity activity;

    NewsPopupClickListener(NewsSettingsPopup popup, NewsActivity activity) {
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        popup.animateDismiss();
    }
}
