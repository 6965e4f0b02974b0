package cn.raldatro.agriculture.activity.mine;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

class ModifyPasswordKeyboardTask extends TimerTask {
    final ModifPasswordActivity activity;
    final EditText editText;

    ModifyPasswordKeyboardTask(ModifPasswordActivity modifPasswordActivity, EditText editText) {
        this.activity = modifPasswordActivity;
        this.editText = editText;
    }

    @Override
    public void run() {
        // SHOW_FORCED opens the keyboard even when the system would not show it implicitly.
        this.activity.inputManager.showSoftInput(this.editText, InputMethodManager.SHOW_FORCED);
    }
}
