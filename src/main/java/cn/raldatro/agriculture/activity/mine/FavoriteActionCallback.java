/*
 * When a list action on FavoriteActivity finishes, this ends that action and reloads the
 * favorites.
 */
package cn.raldatro.agriculture.activity.mine;

import cn.raldatro.agriculture.callback.ValueHandler;

class FavoriteActionCallback extends ValueHandler {

    final FavoriteActivity activity;

    FavoriteActionCallback(FavoriteActivity activity) {
        this.activity = activity;
    }

    public void onActionFinished(Void result) {

        activity.finishListAction(null);

        // loadedPages is zeroed before loadNews, the same value a pull-down refresh sets.
        activity.loadedPages = 0;
        activity.loadNews();

    }

    @Override
    public void handleValue(Object o) {
        onActionFinished((Void) o);
    }

}
