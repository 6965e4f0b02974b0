/*
 * TimerTask scheduled by SearchActivity.scheduleShowKeyboard that asks the input method manager to
 * show the soft keyboard for the given field with SHOW_FORCED. It runs on the Timer's thread.
 */
package cn.raldatro.agriculture.activity.home;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {
    final SearchActivity searchActivity;
    final EditText text;

    ShowKeyboardTask(final SearchActivity activity, final EditText text) {
        this.searchActivity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        searchActivity.inputMethodManager.showSoftInput(text,
                InputMethodManager.SHOW_FORCED);
    }
}
