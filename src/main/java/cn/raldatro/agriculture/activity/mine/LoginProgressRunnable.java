/*
 * Delayed step that shows the login progress dialog and stores it on the activity for the result
 * callback to dismiss.
 */
package cn.raldatro.agriculture.activity.mine;

import cn.raldatro.agriculture.ui.DialogUtils;

class LoginProgressRunnable implements Runnable {
    final LoginActivity activity;

    LoginProgressRunnable(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void run() {
        // Skipped once a result has arrived, because both result callbacks set loggingIn to true.
        if (!this.activity.loggingIn) {
            this.activity.loadingDialog = DialogUtils.createLoadingDialog(this.activity, "正在登录");
            this.activity.loadingDialog.show();
        }
    }
}
