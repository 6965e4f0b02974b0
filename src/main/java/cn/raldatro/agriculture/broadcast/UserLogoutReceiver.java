/*
 * Undoes a login: sets the status to 0 and puts an empty UserInfo in place of the held one. It
 * also removes the cached user info and the saved password from preferences.
 */
package cn.raldatro.agriculture.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.raldatro.agriculture.application.MyApplication;
import cn.raldatro.agriculture.bean.UserInfo;
import cn.raldatro.agriculture.util.PrefsUtil;

public class UserLogoutReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		// 更新登录状态
		MyApplication.getInstance().setLoginStatus(0);

		// 清空用户信息
		UserInfo userInfo =new UserInfo();
		MyApplication.getInstance().setUserInfo(userInfo);

		PrefsUtil.remove(context, "userInfo");
		// 忘记密码，免得自动登录；手机号留给登录表单
		PrefsUtil.remove(context, "password");
	}
}
