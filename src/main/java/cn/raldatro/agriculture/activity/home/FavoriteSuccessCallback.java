/*
 * On a successful add-favorite reply, marks the loaded content as favorited, shows a "收藏成功" toast
 * and redraws the favorite button; the Void value carries nothing.
 */
package cn.raldatro.agriculture.activity.home;

import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.ui.DialogUtils;

class FavoriteSuccessCallback extends ValueHandler {

    final NewsActivity activity;

    FavoriteSuccessCallback(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleValue(Object obj) {
        handleFavoriteResult((Void) obj);
    }

    public void handleFavoriteResult(Void result) {
        activity.contentInfo.setFavorite(true);
        DialogUtils.showToast("收藏成功");
        activity.updateFavoriteButton();
    }
}
