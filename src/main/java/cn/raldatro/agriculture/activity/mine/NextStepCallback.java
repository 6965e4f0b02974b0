/*
 * On success, sends a message with what 2 to ChangePhoneActivity's handler, the value
 * ChangePhoneHandler answers by opening ChangePhoneActivity2; the result string goes unused.
 */
package cn.raldatro.agriculture.activity.mine;

import android.os.Message;

import cn.raldatro.agriculture.callback.ValueHandler;

class NextStepCallback extends ValueHandler {

    final ChangePhoneActivity activity;

    NextStepCallback(ChangePhoneActivity activity) {
        this.activity = activity;
    }

    public void sendNextStep(String result) {

        Message message = new Message();
        message.what = 2;
        activity.handler.sendMessage(message);

    }

    @Override
    public void handleValue(Object o) {
        sendNextStep((String) o);
    }

}
