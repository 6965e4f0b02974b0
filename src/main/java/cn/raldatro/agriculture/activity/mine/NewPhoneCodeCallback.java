/*
 * Handles the reply to a verification-code request on the new-phone screen. On success it fills in
 * the code and starts a per-second resend countdown with NewPhoneCountdownTask on the activity's
 * Timer. On failure it re-enables the send button.
 */
package cn.raldatro.agriculture.activity.mine;

import cn.raldatro.agriculture.callback.ValueHandler;

class NewPhoneCodeCallback extends ValueHandler {

    final ChangePhoneActivity2 activity;

    NewPhoneCodeCallback(ChangePhoneActivity2 activity) {
        this.activity = activity;
    }

    public void startCountdown(String verificationCode) {
        // Once the screen is destroyed, a late reply neither writes into its views nor schedules
        // onto its timer.
        if (activity.destroyed) {
            return;
        }

        // The returned code is filled into the input before the countdown starts.
        activity.codeInput.setText(verificationCode);

        // The count is reset before scheduling, so the first run sees 60. The Timer must not be
        // cancelled, or schedule throws IllegalStateException.
        activity.resendCountdown = 60;
        // Starts at 60 and ticks every 1000 ms after a 1 ms delay, so the first update comes at
        // once.
        activity.resendTimer.schedule(new NewPhoneCountdownTask(this), 1, 1000);

    }

    @Override
    public void handleFailure(Object o) {
        // No code came (a refused or failed request): the button can send again.
        activity.sendCodeButton.setEnabled(true);
    }

    @Override
    public void handleValue(Object o) {
        startCountdown((String) o);
    }

}
