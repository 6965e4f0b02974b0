/*
 * Dialog button listener that runs a SimpleCallback and then closes the dialog; DialogUtils
 * attaches it to the negative button of its confirm dialog.
 */
package cn.raldatro.agriculture.ui;

import android.content.DialogInterface;

import cn.raldatro.agriculture.callback.SimpleCallback;

final class CancelCallbackListener implements DialogInterface.OnClickListener{

    final SimpleCallback callback;

    CancelCallbackListener(SimpleCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        callback.perform();
        dialogInterface.dismiss();
    }
}
