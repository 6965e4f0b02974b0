/*
 * Handles the category info fetched after content loads. A "sub" value of "1" marks the user
 * subscribed and redraws the subscribe control; any other value leaves the false set by
 * ContentLoadCallback.
 */
package cn.raldatro.agriculture.activity.home;

import cn.raldatro.agriculture.bean.SubscribeContent;
import cn.raldatro.agriculture.callback.ValueHandler;

class SubscribeStatusCallback extends ValueHandler {

    final ContentLoadCallback parent;

    SubscribeStatusCallback(ContentLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void handleValue(Object value) {
        handleSubscribe((SubscribeContent) value);
    }

    public void handleSubscribe(SubscribeContent result) {
        if (result.getSub().equals("1")) {
            parent.activity.subscribed = true;
            parent.activity.updateSubscribeState();
        }
    }
}
