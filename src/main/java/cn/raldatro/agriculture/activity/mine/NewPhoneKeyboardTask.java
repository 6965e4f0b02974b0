/*
 * Opens the soft keyboard for one input of the new-phone screen when its Timer runs it.
 */
package cn.raldatro.agriculture.activity.mine;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

class NewPhoneKeyboardTask extends TimerTask {

    /**
     * inputMethodManager is read when the task runs, so the activity must have set it before the
     * Timer fires.
     */
    final ChangePhoneActivity2 activity;
    final EditText editText;

    NewPhoneKeyboardTask(ChangePhoneActivity2 activity, EditText editText) {

        this.activity = activity;
        this.editText = editText;

    }

    @Override
    public void run() {
        // Runs on the Timer's background thread. SHOW_FORCED keeps the keyboard up until it is
        // explicitly hidden.
        activity.inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

}
