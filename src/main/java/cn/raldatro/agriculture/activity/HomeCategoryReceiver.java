/*
 * Handles the home-category-change broadcast registered by MainActivity. It rebuilds the home
 * fragment's tabs and then refreshes its content.
 */
package cn.raldatro.agriculture.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 资讯频道增删改的接收者
 * 
 */
class HomeCategoryReceiver extends BroadcastReceiver {
    final MainActivity activity;

    HomeCategoryReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // homeFragment is null until tab 1 has been shown, so broadcasts that arrive before then
        // are ignored.
        if (activity.homeFragment != null) {
            activity.homeFragment.buildTabs();
            activity.homeFragment.refreshContent();// 添加，更新Fragment
        }
    }
}
