/*
 * Ends a login attempt. Both outcomes set loggingIn, so a pending progress dialog is not shown
 * later, and both dismiss any dialog already up.
 */
package cn.raldatro.agriculture.activity.mine;

import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.util.PrefsUtil;

class LoginResultCallback extends ValueHandler {
    final LoginActivity activity;

    LoginResultCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void handleValue(Object res) {
        onLoginSuccess((String) res);
    }

    @Override
    public void handleFailure(Object res) {
        onLoginFailure((String) res);
    }

    /**
     * On success the account is saved, result code 200 goes back to the caller, and the screen
     * closes; the reply text is not read.
     */
    public void onLoginSuccess(String res) {
        this.activity.loggingIn = true;
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }
        this.activity.saveAccount();
        this.activity.setResult(200);
        this.activity.finish();
    }

    /**
     * On failure the stored password is removed and the screen stays open.
     */
    public void onLoginFailure(String res) {
        this.activity.loggingIn = true;
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }
        PrefsUtil.remove(this.activity, "password");
    }
}
