/*
 * Parses the JSON the web page sends back into the activity's ContentInfo, then refreshes the
 * comment count and favorite state and resets the subscribe state to unsubscribed. For a logged-in
 * user (status 1) it then asks the server for the category's subscription, which
 * SubscribeStatusCallback may switch on.
 */
package cn.raldatro.agriculture.activity.home;

import cn.raldatro.agriculture.api.NewsApi;
import cn.raldatro.agriculture.application.MyApplication;
import cn.raldatro.agriculture.bean.ContentInfo;
import cn.raldatro.agriculture.ui.CommonUtils;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;

class ContentLoadCallback implements CallBackFunction {

    final NewsActivity activity;

    ContentLoadCallback(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallBack(String data) {
        Gson gson = new Gson();
        activity.contentInfo = gson.fromJson(data, ContentInfo.class);
        CommonUtils.logDefault(activity.contentInfo.toString());
        activity.refreshCommentCount();
        activity.checkFavorite();
        // The reset comes first, so earlier content or a logged-out user shows as unsubscribed;
        // only the server reply can set the flag to true again.
        activity.subscribed = false;
        activity.updateSubscribeState();
        if (MyApplication.getInstance().getLoginStatus() == 1) {
            NewsApi.getCategoryInfo(activity.contentInfo.getCatId(), new SubscribeStatusCallback(this));
        }
    }
}
