/*
 * Completes a password change: on success it writes the password passed in at construction to
 * preferences and closes the screen.
 */
package cn.raldatro.agriculture.activity.mine;

import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.util.PrefsUtil;

class ModifyPasswordResultCallback extends ValueHandler {
    final ModifPasswordActivity activity;
    final String password;

    ModifyPasswordResultCallback(ModifPasswordActivity modifPasswordActivity, String password) {
        this.activity = modifPasswordActivity;
        this.password = password;
    }

    @Override
    public void handleValue(Object res) {
        saveAndFinish((String) res);
    }

    public void saveAndFinish(String res) {
        // The stored value is the password captured when the request was made; the response string
        // is not used.
        PrefsUtil.put(this.activity, "password", this.password);
        this.activity.finish();
    }
}
