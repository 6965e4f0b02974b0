/*
 * Timer task that, on each run, asks the new-phone screen through its owning callback to refresh
 * its resend button text.
 */
package cn.raldatro.agriculture.activity.mine;

import java.util.TimerTask;

class NewPhoneCountdownTask extends TimerTask {

    final NewPhoneCodeCallback owner;

    NewPhoneCountdownTask(NewPhoneCodeCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Called about once per second from the Timer's background thread.
        owner.activity.updateResendText();
    }

}
