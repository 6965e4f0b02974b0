/*
 * Timer task that advances the retrieval countdown once per run, on the timer's thread rather than
 * the UI thread.
 */
package cn.raldatro.agriculture.activity.mine;

import java.util.TimerTask;

class RetrieveCountdownTask extends TimerTask {
    final RetrieveCodeCallback callback;

    RetrieveCountdownTask(RetrieveCodeCallback retrieveCodeCallback) {
        this.callback = retrieveCodeCallback;
    }

    @Override
    public void run() {
        this.callback.activity.tickCountdown();
    }
}
