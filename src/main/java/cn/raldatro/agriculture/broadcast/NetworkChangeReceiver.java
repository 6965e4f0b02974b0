/*
 * On every connectivity broadcast, re-applies the Wi-Fi-dependent image setting. Then, when
 * CommonUtils reports a network type other than 0 (no network), it attempts an automatic login.
 */
package cn.raldatro.agriculture.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.raldatro.agriculture.api.UserApi;
import cn.raldatro.agriculture.application.MyApplication;
import cn.raldatro.agriculture.ui.CommonUtils;

public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        int netWorkState = CommonUtils.getNetworkType();
        MyApplication.getInstance().applyWifiImageSwitch();
        // 有网络时
        if (netWorkState != 0) {
            // 用户自动登录
            UserApi.autoLogin();
        }
    }
}
