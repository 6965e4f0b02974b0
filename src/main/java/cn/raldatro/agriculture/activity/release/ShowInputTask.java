/*
 * Timer task, scheduled 300 ms after ReleaseActivity starts, that asks it to raise the keyboard.
 */
package cn.raldatro.agriculture.activity.release;

import java.util.TimerTask;

class ShowInputTask extends TimerTask {
    final ReleaseActivity activity;

    ShowInputTask(ReleaseActivity activity) {
        this.activity = activity;
    }

    @Override public void run() {
        activity.showSoftInput(activity.titleEdit);
    }
}
