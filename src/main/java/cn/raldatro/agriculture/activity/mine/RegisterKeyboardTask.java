package cn.raldatro.agriculture.activity.mine;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

class RegisterKeyboardTask extends TimerTask {
    final RegisterActivity activity;
    final EditText editText;

    RegisterKeyboardTask(RegisterActivity registerActivity, EditText editText) {
        this.activity = registerActivity;
        this.editText = editText;
    }

    @Override
    public void run() {
        // SHOW_FORCED opens the keyboard even when the system would not show it implicitly.
        this.activity.inputMethodManager.showSoftInput(this.editText, InputMethodManager.SHOW_FORCED);
    }
}
