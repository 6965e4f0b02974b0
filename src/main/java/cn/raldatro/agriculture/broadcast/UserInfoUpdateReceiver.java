/*
 * Whenever this receiver fires, saves the application's current user info as Gson JSON under the
 * "userInfo" preference key, overwriting the previous copy. The login receiver writes the same key
 * in the same way.
 */
package cn.raldatro.agriculture.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.raldatro.agriculture.application.MyApplication;
import cn.raldatro.agriculture.bean.UserInfo;
import cn.raldatro.agriculture.util.PrefsUtil;

import com.google.gson.Gson;

public class UserInfoUpdateReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		// 将用户信息保存到本地缓存
		UserInfo userInfo = MyApplication.getInstance().getUserInfo();
		String userInfoJson = new Gson().toJson(userInfo);
		PrefsUtil.put(context, "userInfo", userInfoJson);
	}
}
