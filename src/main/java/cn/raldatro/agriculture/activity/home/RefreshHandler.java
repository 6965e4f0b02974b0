package cn.raldatro.agriculture.activity.home;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

class RefreshHandler implements BridgeHandler {

    final NewsActivity activity;

    RefreshHandler(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction callBackFunction) {
        // The bridge data is ignored and the callback is never answered.
        activity.openPersonalHomepage();
    }
}
