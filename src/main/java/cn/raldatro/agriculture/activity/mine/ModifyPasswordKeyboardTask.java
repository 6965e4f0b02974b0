package cn.raldatro.agriculture.activity.mine;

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
        // Flag 2 is SHOW_FORCED, so the keyboard opens even when the system would not show it
        // implicitly.
        this.activity.inputManager.showSoftInput(this.editText, 2);
    }
}
