/*
 * After a successful logout, shows a confirmation dialog on AppSettingActivity and hides its exit
 * button.
 */
package cn.raldatro.agriculture.activity.mine;

import android.view.View;

import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.ui.DialogUtils;

class LogoutCallback extends ValueHandler {

    final AppSettingActivity activity;

    LogoutCallback(AppSettingActivity activity) {
        this.activity = activity;
    }

    public void onLogoutDone(String result) {

        DialogUtils.showMessageDialog(activity, "退出成功");
        // Unlike GONE, INVISIBLE keeps the button's space in the layout.
        activity.exitButton.setVisibility(View.INVISIBLE);

    }

    @Override
    public void handleValue(Object o) {
        onLogoutDone((String) o);
    }

}
