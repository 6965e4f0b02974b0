/*
 * Marks the user as logged in and caches the user info as JSON. It also stores the offset between
 * server and local clocks, in seconds, on the application.
 */
package cn.raldatro.agriculture.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.raldatro.agriculture.application.MyApplication;
import cn.raldatro.agriculture.bean.UserInfo;
import cn.raldatro.agriculture.util.PrefsUtil;

import com.google.gson.Gson;

public class UserLoginReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		// 更新登录状态
		MyApplication.getInstance().setLoginStatus(1);

		// 将用户信息保存到本地缓存
		UserInfo userInfo = MyApplication.getInstance().getUserInfo();
		String userInfoJson = new Gson().toJson(userInfo);
		PrefsUtil.put(context, "userInfo", userInfoJson);

		// 保存服务器时间与本地时间的差值（秒）
		long serverTime = Long.parseLong(userInfo.getLastLoginTime());
		long localTime = System.currentTimeMillis() / 1000;
		long timeDifference = serverTime - localTime;
		MyApplication.getInstance().setTimestamp(timeDifference);
	}
}
