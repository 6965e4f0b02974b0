package cn.raldatro.agriculture.activity.mine;

import android.view.inputmethod.InputMethodManager;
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
        // SHOW_FORCED opens the keyboard even when the system would not show it implicitly.
        this.activity.inputMethodManager.showSoftInput(this.editText, InputMethodManager.SHOW_FORCED);
    }
}
