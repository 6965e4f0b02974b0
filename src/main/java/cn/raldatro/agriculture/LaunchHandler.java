/*
 * Routes the launch message by what, on the looper of the thread that constructed it: 1 opens
 * GuideActivity and stores firstRun as false so later launches take the main path; 2 opens
 * MainActivity with the activity's url in a Bundle under "url"; both then finish the launch
 * screen, and other values do nothing.
 */
package cn.raldatro.agriculture;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.raldatro.agriculture.activity.GuideActivity;
import cn.raldatro.agriculture.activity.MainActivity;
import cn.raldatro.agriculture.util.PrefsUtil;

@SuppressLint("HandlerLeak")
class LaunchHandler extends Handler {

    final LaunchActivity activity;

    LaunchHandler(LaunchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1://引导页
                activity.openActivity(GuideActivity.class);
                PrefsUtil.put(activity.getApplicationContext(), "firstRun", false);
                activity.finishActivity(true);
                break;
            case 2:
                Bundle bundle = new Bundle();
                bundle.putString("url", activity.url);
                activity.openActivity(MainActivity.class,bundle);
                activity.finishActivity(true);
                break;

        }
    }
}
