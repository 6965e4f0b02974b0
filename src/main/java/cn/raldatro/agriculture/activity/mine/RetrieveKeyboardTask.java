package cn.raldatro.agriculture.activity.mine;

import android.widget.EditText;

import java.util.TimerTask;

class RetrieveKeyboardTask extends TimerTask {
    final RetrieveActivity activity;
    final EditText editText;

    RetrieveKeyboardTask(RetrieveActivity retrieveActivity, EditText editText) {
        this.activity = retrieveActivity;
        this.editText = editText;
    }

    @Override
    public void run() {
        // Flag 2 is SHOW_FORCED, so the keyboard opens even when the system would not show it
        // implicitly.
        this.activity.inputMethodManager.showSoftInput(this.editText, 2);
    }
}
