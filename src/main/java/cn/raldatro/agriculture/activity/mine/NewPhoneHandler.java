/*
 * Applies messages to the second change-phone screen on the thread of the Looper it was created
 * on. Message 1 updates the resend button, message 2 closes the screen with a result, and any
 * other what value is ignored.
 */
package cn.raldatro.agriculture.activity.mine;

import android.os.Handler;
import android.os.Message;

class NewPhoneHandler extends Handler {

    final ChangePhoneActivity2 activity;

    NewPhoneHandler(ChangePhoneActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        super.handleMessage(msg);
        switch (msg.what) {

            // What 1 carries the button label in obj. The button is re-enabled only after
            // resendCountdown drops below zero.
            case 1: {

                activity.sendCodeButton.setText((String) msg.obj);
                // A countdown of 0 or above keeps the button disabled. At 0 the label updates, but
                // the button is enabled only once the count reaches -1 or lower.
                if (activity.resendCountdown < 0) {
                    activity.sendCodeButton.setEnabled(true);
                }

                break;
            }

            case 2: {

                // The launching screen gets result code 200 in onActivityResult once this screen
                // finishes.
                activity.setResult(200);
                // setResult comes before finish so the result is in place when the screen closes.
                activity.finish();
                break;
            }
        }

    }

}
