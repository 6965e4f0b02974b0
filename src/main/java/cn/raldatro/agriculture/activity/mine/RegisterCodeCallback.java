/*
 * Handles the reply to a registration code request: on success it fills the code field and starts
 * a per-second countdown on the activity's timer.
 */
package cn.raldatro.agriculture.activity.mine;

import cn.raldatro.agriculture.callback.ValueHandler;

class RegisterCodeCallback extends ValueHandler {
    final RegisterActivity activity;

    RegisterCodeCallback(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void handleFailure(Object o) {
        // No code came (a refused or failed request): the button can send again.
        this.activity.sendCodeBtn.setEnabled(true);
    }

    @Override
    public void handleValue(Object res) {
        startCountdown((String) res);
    }

    public void startCountdown(String res) {
        // Once the screen is destroyed, nothing is touched and no task is scheduled on its timer.
        if (this.activity.destroyed) {
            return;
        }
        this.activity.codeInput.setText(res);
        this.activity.countdownSeconds = 60;
        // The count starts at 60, the first tick comes after 1 ms, and later ticks come every 1000
        // ms.
        this.activity.countdownTimer.schedule(new RegisterCountdownTask(this), 1, 1000);
    }
}
