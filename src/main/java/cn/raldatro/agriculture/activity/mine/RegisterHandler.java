/*
 * Main-thread handler for the registration screen. Message 1 puts the countdown text on the send
 * button. Message 2 opens SetSimpleInfo with request code 100.
 */
package cn.raldatro.agriculture.activity.mine;

import android.os.Handler;
import android.os.Message;

class RegisterHandler extends Handler {
    final RegisterActivity activity;

    RegisterHandler(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                this.activity.sendCodeBtn.setText((String) msg.obj);
                // The button is enabled again only once countdownSeconds has dropped below zero;
                // at zero or above it stays disabled.
                if (this.activity.countdownSeconds < 0) {
                    this.activity.sendCodeBtn.setEnabled(true);
                    return;
                }
                return;
            case 2:
                this.activity.openActivity(SetSimpleInfo.class, 100);
                return;
            default:
                return;
        }
    }
}
