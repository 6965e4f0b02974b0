/*
 * Maps the slide switch on the settings screen to the application-wide Wi-Fi image flag kept by
 * MyApplication.
 */
package cn.raldatro.agriculture.activity.mine;

import cn.raldatro.agriculture.application.MyApplication;
import cn.raldatro.agriculture.customview.SlideSwitch;
import cn.raldatro.agriculture.customview.SlideSwitchListener;

class AppSettingSwitchListener implements SlideSwitchListener {
    final AppSettingActivity activity;

    AppSettingSwitchListener(AppSettingActivity appSettingActivity) {
        this.activity = appSettingActivity;
    }

    @Override
    public void onSwitchChanged(SlideSwitch slideSwitch, int status) {
        // Status 0 turns the flag off and 1 turns it on; any other status leaves the stored flag
        // as it was.
        if (status == 0) {
            MyApplication.getInstance().setWifiImageSwitch(false);
        } else if (status == 1) {
            MyApplication.getInstance().setWifiImageSwitch(true);
        }
    }
}
