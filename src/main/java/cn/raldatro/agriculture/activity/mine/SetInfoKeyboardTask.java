/*
 * Timer task that forces the soft keyboard open on the info setup screen, using the activity's
 * input manager from the timer's thread.
 */
package cn.raldatro.agriculture.activity.mine;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class SetInfoKeyboardTask extends TimerTask {
    final SetSimpleInfo activity;

    SetInfoKeyboardTask(SetSimpleInfo setSimpleInfo) {
        this.activity = setSimpleInfo;
    }

    @Override
    public void run() {
        // Always targets usernameInput.
        this.activity.inputMethodManager.showSoftInput(this.activity.usernameInput, InputMethodManager.SHOW_FORCED);
    }
}
