/*
 * Bridge handler that the news screen's web page calls to open the personal homepage of the shown
 * content.
 */
package cn.raldatro.agriculture.activity.home;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

class PersonalHomepageHandler implements BridgeHandler {

    /**
     * contentInfo is read from this activity each time the handler is called, so content that
     * arrives later is seen on the next tap.
     */
    final NewsActivity activity;

    PersonalHomepageHandler(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction callBackFunction) {
        // The bridge data is ignored and the callback is never answered. Taps before the content
        // arrives are ignored, as in SubscribeHandler: the homepage needs its category.
        if (activity.contentInfo != null) {
            activity.openPersonalHomepage();
        }
    }
}
