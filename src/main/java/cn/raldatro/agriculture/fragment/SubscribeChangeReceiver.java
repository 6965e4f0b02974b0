/*
 * Receives the three broadcasts SubscribeFragment registers for and keeps its two lists in step
 * with subscription changes, login and logout.
 */
package cn.raldatro.agriculture.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SubscribeChangeReceiver extends BroadcastReceiver
{
    final SubscribeFragment subscribeFragment;

    SubscribeChangeReceiver(SubscribeFragment subscribeFragment)
    {
        this.subscribeFragment = subscribeFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();

        // On a subscription change, visibility and pull mode are recomputed first, and then the
        // subscription list is put into its refreshing state.
        if (action.equals("cn.raldatro.agriculture.subscribeChange")) {
            // 接收订阅改变通知
            subscribeFragment.updateViews();
            subscribeFragment.subscribeListView.setRefreshing();
        } else if(action.equals("cn.raldatro.agriculture.userLoginSuccess")){
            // 用户登录，更新目录和这个用户的订阅列表
            subscribeFragment.reloadAll();
        } else if(action.equals("cn.raldatro.agriculture.userLogout")){
            // 用户退出，清空订阅列表（内存和本地），更新目录
            subscribeFragment.subscribeInfos.clear();
            subscribeFragment.subscribeAdapter.notifyDataSetChanged();
            // Saving right after the clear writes the empty list to local storage. loadContents
            // then calls updateViews, which shows the empty layout because the list is now empty.
            subscribeFragment.saveSubscribes();
            subscribeFragment.loadContents();
        }
    }
}
