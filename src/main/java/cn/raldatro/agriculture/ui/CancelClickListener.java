/*
 * Handles the cancel button of the dialog built by DialogUtils.createInputDialog. It signals the
 * callback without a value, hides the soft keyboard and dismisses the dialog.
 */
package cn.raldatro.agriculture.ui;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.raldatro.agriculture.callback.ValueCallback;

final class CancelClickListener implements View.OnClickListener {

    final ValueCallback<String> callback;
    final InputMethodManager inputMethodManager;
    final EditText commonEdit;
    final Dialog editDialog;

    CancelClickListener(ValueCallback<String> callback, InputMethodManager inputMethodManager, EditText commonEdit, Dialog editDialog) {
        this.callback = callback;
        this.inputMethodManager = inputMethodManager;
        this.commonEdit = commonEdit;
        this.editDialog = editDialog;
    }

    @Override
    public void onClick(View v) {
        // The callback may be null; onComplete is called rather than onResult, so no text is
        // passed on cancel.
        if (callback != null) {
            callback.onComplete();
        }
        inputMethodManager.hideSoftInputFromWindow(commonEdit.getWindowToken(), 0);
        editDialog.dismiss();
    }
}
