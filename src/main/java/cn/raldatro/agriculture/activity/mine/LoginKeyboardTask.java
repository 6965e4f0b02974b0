/*
 * Timer task that forces the soft keyboard open on a login field. It runs on the timer's thread,
 * not the UI thread, and uses the activity's input manager.
 */
package cn.raldatro.agriculture.activity.mine;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

class LoginKeyboardTask extends TimerTask {
    final LoginActivity activity;
    final EditText editText;

    LoginKeyboardTask(LoginActivity loginActivity, EditText editText) {
        this.activity = loginActivity;
        this.editText = editText;
    }

    @Override
    public void run() {
        // SHOW_FORCED opens the keyboard even without an explicit user request.
        this.activity.inputManager.showSoftInput(this.editText, InputMethodManager.SHOW_FORCED);
    }
}
