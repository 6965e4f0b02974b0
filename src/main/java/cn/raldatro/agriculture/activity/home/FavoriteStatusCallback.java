/*
 * Copies the favorite flag reported for the current content into contentInfo and redraws the
 * favorite button to match.
 */
package cn.raldatro.agriculture.activity.home;

import cn.raldatro.agriculture.callback.ValueHandler;

class FavoriteStatusCallback extends ValueHandler {

    final NewsActivity activity;

    FavoriteStatusCallback(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleValue(Object obj) {
        handleFavorite((Boolean) obj);
    }

    public void handleFavorite(Boolean favorite) {
        activity.contentInfo.setFavorite(favorite);
        activity.updateFavoriteButton();
    }
}
