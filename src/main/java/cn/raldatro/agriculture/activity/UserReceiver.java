/*
 * Handles the user info update, login and logout broadcasts registered by MainActivity by
 * refreshing the mine fragment's user data.
 */
package cn.raldatro.agriculture.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 用户登录,注销,资料更新的监听者
 * 
 */
class UserReceiver extends BroadcastReceiver {
    final MainActivity activity;

    UserReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // mineFragment is null until tab 3 has been shown, so broadcasts that arrive before then
        // are ignored.
        if (activity.mineFragment != null) {
            activity.mineFragment.refreshUserInfo();// 更新用户数据
        }
    }
}
