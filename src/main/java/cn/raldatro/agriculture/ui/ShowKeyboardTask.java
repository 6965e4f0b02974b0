/*
 * TimerTask that forces the soft keyboard open for an edit field; createInputDialog schedules it
 * 200 ms after building the input dialog, and it runs on the Timer's own thread.
 */
package cn.raldatro.agriculture.ui;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

final class ShowKeyboardTask extends TimerTask {

    final InputMethodManager inputMethodManager;
    final EditText commonEdit;

    ShowKeyboardTask(InputMethodManager inputMethodManager, EditText commonEdit) {
        this.inputMethodManager = inputMethodManager;
        this.commonEdit = commonEdit;
    }

    @Override
    public void run() {
        inputMethodManager.showSoftInput(commonEdit, InputMethodManager.SHOW_FORCED);
    }

}
