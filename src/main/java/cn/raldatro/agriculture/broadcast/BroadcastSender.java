/*
 * Raises the app's user and content events as ordered broadcasts through the application
 * singleton. Each one carries only an action string, with no extras and no receiver permission.
 * Receivers tell the events apart by that string, so an action changed here must also change
 * wherever receivers register for it.
 */
package cn.raldatro.agriculture.broadcast;

import android.content.Intent;

import cn.raldatro.agriculture.application.MyApplication;

import com.umeng.analytics.MobclickAgent;

public class BroadcastSender {
    // 发送用户登录成功的广播
    public static void sendUserLoginBroadcast() {
        Intent intent = new Intent();
        intent.setAction("cn.raldatro.agriculture.userLoginSuccess");
        MyApplication.getInstance().sendOrderedBroadcast(intent, null);
        // The analytics sign-in uses the uid of the user info the application already holds, so
        // that info must be set before this is called; ordered broadcasts are delivered
        // asynchronously, so the receivers may run after this line.
        MobclickAgent.onProfileSignIn(MyApplication.getInstance().getUserInfo().getUid());
    }

    // 发送用户信息更新广播
    public static void sendUserInfoUpdateBroadcast(){
        Intent intent = new Intent();
        intent.setAction("cn.raldatro.agriculture.userInfoUpdate");
        MyApplication.getInstance().sendOrderedBroadcast(intent, null);
    }

    // 发送用户退出广播
    public static void sendUserLogoutBroadcast(){
        Intent intent = new Intent();
        intent.setAction("cn.raldatro.agriculture.userLogout");
        MyApplication.getInstance().sendOrderedBroadcast(intent,null);
    }

    /**
     * 分类改变发送广播
     */
    public static void sendHomeCategoryChangeBroadcast(){
        Intent intent = new Intent();
        intent.setAction("cn.raldatro.agriculture.homeCategoryChange");
        MyApplication.getInstance().sendOrderedBroadcast(intent,null);
    }

    public static void sendSubscribeChangeBroadcast(){
        Intent intent = new Intent();
        intent.setAction("cn.raldatro.agriculture.subscribeChange");
        MyApplication.getInstance().sendOrderedBroadcast(intent,null);
    }
}
