/*
 * Applies messages to a ChangePhoneActivity on its handler's thread: what 1 puts countdown text on
 * the send-code button, and what 2 opens ChangePhoneActivity2 for a result.
 */
package cn.raldatro.agriculture.activity.mine;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class ChangePhoneHandler extends Handler {

    final ChangePhoneActivity activity;

    ChangePhoneHandler(ChangePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        super.handleMessage(msg);
        switch (msg.what) {

            case 1: {

                activity.sendCodeButton.setText((String) msg.obj);
                // Only a countdown below zero re-enables the button, so while it is zero or above
                // the text changes but the button stays as it was.
                if (activity.resendCountdown < 0) {
                    activity.sendCodeButton.setEnabled(true);
                }

                break;
            }

            case 2: {

                Intent intent = new Intent(activity, ChangePhoneActivity2.class);
                // Request code 100 is what comes back to this activity's onActivityResult.
                activity.startActivityForResult(intent, 100);
                break;
            }
        }

    }

}
