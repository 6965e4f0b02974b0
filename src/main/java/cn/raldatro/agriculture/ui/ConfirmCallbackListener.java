/*
 * Dialog button listener that runs a SimpleCallback and then closes the dialog; DialogUtils
 * attaches it to the positive button of its confirm dialog.
 */
package cn.raldatro.agriculture.ui;

import android.content.DialogInterface;

import cn.raldatro.agriculture.callback.SimpleCallback;

final class ConfirmCallbackListener implements DialogInterface.OnClickListener{

    final SimpleCallback callback;

    ConfirmCallbackListener(SimpleCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        callback.perform();
        dialogInterface.dismiss();
    }
}
