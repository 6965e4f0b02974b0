package cn.raldatro.agriculture.activity.mine;

import android.content.Context;

import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.util.PrefsUtil;

class ModifyPasswordResultCallback extends ValueHandler {
    final ModifPasswordActivity activity;
    final String password;

    ModifyPasswordResultCallback(ModifPasswordActivity modifPasswordActivity, String str) {
        this.activity = modifPasswordActivity;
        this.password = str;
    }

    @Override
    public void handleValue(Object res) {
        saveAndFinish((String) res);
    }

    /**
     * Stores the password given at construction, not the server response, which is never read
     * here.
     */
    public void saveAndFinish(String res) {
        PrefsUtil.put((Context) this.activity, "password", (Object) this.password);
        this.activity.finish();
    }
}
