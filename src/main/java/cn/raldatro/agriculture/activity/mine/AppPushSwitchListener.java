/*
 * Keeps the news push setting in step with a slide switch. Status 0 stores false under
 * "zixunPushSwitch" and stops JPush for the activity's context, status 1 stores true and resumes
 * it, and any other status changes nothing.
 */
package cn.raldatro.agriculture.activity.mine;

import cn.raldatro.agriculture.customview.SlideSwitch;
import cn.raldatro.agriculture.customview.SlideSwitchListener;
import cn.raldatro.agriculture.util.PrefsUtil;
import cn.jpush.android.api.JPushInterface;

class AppPushSwitchListener implements SlideSwitchListener {
	final AppPushActivity activity;
	AppPushSwitchListener(AppPushActivity appPushActivity) {
		this.activity = appPushActivity;
	}
	@Override
	public void onSwitchChanged(SlideSwitch slideSwitch, int status) {
		if (status == 0) {
			PrefsUtil.put(activity, "zixunPushSwitch", false);
			JPushInterface.stopPush(activity);
		} else if (status == 1) {
			PrefsUtil.put(activity, "zixunPushSwitch", true);
			JPushInterface.resumePush(activity);
		}

	}
}
