/*
 * On success, returns control to FeedbackActivity by calling its back method with null; the value
 * it receives is ignored.
 */
package cn.raldatro.agriculture.activity.mine;

import cn.raldatro.agriculture.callback.ValueHandler;

class FeedbackBackCallback extends ValueHandler {

    final FeedbackActivity activity;

    FeedbackBackCallback(FeedbackActivity activity) {
        this.activity = activity;
    }

    public void goBack(Void result) {
        activity.back(null);
    }

    @Override
    public void handleValue(Object o) {
        goBack((Void) o);
    }

}
