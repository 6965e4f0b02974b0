/*
 * Runnable that cancels a given toast; showToast posts it 500 ms after showing, which cuts the
 * toast short.
 */
package cn.raldatro.agriculture.ui;

import android.widget.Toast;

final class DismissToastTask implements Runnable {

    final Toast toast;

    DismissToastTask(Toast toast) {
        this.toast = toast;
    }

    @Override
    public void run() {
        toast.cancel();
    }
}
