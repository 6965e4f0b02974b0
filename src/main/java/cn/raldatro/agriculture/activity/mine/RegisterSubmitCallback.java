/*
 * After registration succeeds, it saves the credentials and posts message 2, so RegisterHandler
 * opens SetSimpleInfo on the main thread.
 */
package cn.raldatro.agriculture.activity.mine;

import android.os.Message;

import cn.raldatro.agriculture.callback.ValueHandler;

class RegisterSubmitCallback extends ValueHandler {
    final RegisterActivity activity;

    RegisterSubmitCallback(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void handleValue(Object res) {
        notifyRegistered((String) res);
    }

    public void notifyRegistered(String res) {
        this.activity.saveCredentials();
        // The reply text is not read; the message carries only its what code, with no obj.
        Message m = new Message();
        m.what = 2;
        this.activity.handler.sendMessage(m);
    }
}
