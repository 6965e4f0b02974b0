/*
 * On a successful cancel-favorite reply, marks the loaded content as not favorited, shows a "取消收藏"
 * toast and redraws the favorite button; the Void value carries nothing.
 */
package cn.raldatro.agriculture.activity.home;

import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.ui.DialogUtils;

class CancelFavoriteCallback extends ValueHandler {

    final NewsActivity activity;

    CancelFavoriteCallback(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleValue(Object obj) {
        handleCancelResult((Void) obj);
    }

    public void handleCancelResult(Void result) {
        activity.contentInfo.setFavorite(false);
        DialogUtils.showToast("取消收藏");
        activity.updateFavoriteButton();
    }
}
