/*
 * Handles the page's subscribe bridge call. Before content has loaded it does nothing. When login
 * status is not 1 it asks the user to log in. Otherwise it sends a subscribe or unsubscribe
 * request for the content's category, and SubscribeToggleCallback updates the state once the
 * request succeeds.
 */
package cn.raldatro.agriculture.activity.home;

import cn.raldatro.agriculture.api.NewsApi;
import cn.raldatro.agriculture.application.MyApplication;
import cn.raldatro.agriculture.ui.DialogUtils;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

class SubscribeHandler implements BridgeHandler {

    final NewsActivity activity;

    SubscribeHandler(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction callBackFunction) {
        // Without loaded content there is no category id to send, so the tap is dropped silently
        // and the bridge callback gets no answer.
        if (activity.contentInfo != null) {
            if (MyApplication.getInstance().getLoginStatus() != 1) {
                DialogUtils.showToast("登录后可订阅");
            } else {
                // Sends 1 (leave) if subscribed and 0 (join) if not. The toggle callback flips
                // the flag only after the request succeeds.
                int action = activity.subscribed ? 1 : 0;
                NewsApi.subscribe(action, activity.contentInfo.getCatId(), new SubscribeToggleCallback(this));
            }
        }
    }
}
