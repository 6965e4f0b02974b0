/*
 * Runnable that dismisses a given dialog; showMessageDialog posts it with a 1500 ms delay.
 */
package cn.raldatro.agriculture.ui;

import android.app.Dialog;

final class DismissDialogTask implements Runnable {

    final Dialog dialog;

    DismissDialogTask(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
