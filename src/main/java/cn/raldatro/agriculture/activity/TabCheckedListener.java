/*
 * Maps check changes in the bottom RadioGroup to MainActivity tab indices 1, 2 and 3.
 */
package cn.raldatro.agriculture.activity;

import android.widget.RadioGroup;

/**
 * tab切换监听者
 * 
 */
class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final MainActivity activity;

    TabCheckedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int radioId) {
        // Reads the group's current checked id instead of the radioId argument. When no button
        // matches, for example -1 after the group is cleared, nothing happens.
        int checkId=radioGroup.getCheckedRadioButtonId();
        if (checkId == activity.homeRadio.getId()) {
            activity.switchTab(1);// 切换到首页
        }else if (checkId==activity.subscribeRadio.getId()) {
            activity.switchTab(2);//切换到订阅页
        } else if (checkId == activity.mineRadio.getId()) {
            activity.switchTab(3);// 切换到我的页面
        }
    }
}
