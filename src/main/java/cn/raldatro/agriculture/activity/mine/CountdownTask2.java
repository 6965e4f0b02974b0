package cn.raldatro.agriculture.activity.mine;

import java.util.TimerTask;

class CountdownTask2 extends TimerTask {

    final SendCodeCallback2 owner;

    CountdownTask2(SendCodeCallback2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Called about once per second from the Timer's background thread.
        owner.activity.updateResendText();
    }

}
