/*
 * Handles the OK button of the dialog from DialogUtils.createInputDialog. It hands the current
 * text to the callback, hides the soft keyboard and dismisses the dialog.
 */
package cn.raldatro.agriculture.ui;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.raldatro.agriculture.callback.ValueCallback;

final class ConfirmClickListener implements View.OnClickListener {

    final ValueCallback<String> callback;
    final EditText commonEdit;
    final InputMethodManager inputMethodManager;
    final Dialog editDialog;

    ConfirmClickListener(ValueCallback<String> callback, EditText commonEdit, InputMethodManager inputMethodManager, Dialog editDialog) {
        this.callback = callback;
        this.commonEdit = commonEdit;
        this.inputMethodManager = inputMethodManager;
        this.editDialog = editDialog;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            // The text is read at click time, so it includes every edit; with a null callback the
            // text is dropped and the dialog still closes.
            callback.onResult(commonEdit.getText().toString());
        }
        inputMethodManager.hideSoftInputFromWindow(commonEdit.getWindowToken(), 0);
        editDialog.dismiss();
    }
}
