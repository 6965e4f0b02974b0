package cn.raldatro.agriculture.activity.mine;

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
        // Flag 2 is InputMethodManager.SHOW_FORCED, so the keyboard opens even without an explicit
        // user request.
        this.activity.inputManager.showSoftInput(this.editText, 2);
    }
}
