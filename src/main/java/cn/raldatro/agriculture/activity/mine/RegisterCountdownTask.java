/*
 * Timer task that advances the registration countdown once per run, on the timer's thread rather
 * than the UI thread.
 */
package cn.raldatro.agriculture.activity.mine;

import java.util.TimerTask;

class RegisterCountdownTask extends TimerTask {
    final RegisterCodeCallback callback;

    RegisterCountdownTask(RegisterCodeCallback registerCodeCallback) {
        this.callback = registerCodeCallback;
    }

    @Override
    public void run() {
        this.callback.activity.tickCountdown();
    }
}
