package cn.raldatro.agriculture.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SubscribeChangeReceiver extends BroadcastReceiver
{
    final SubscribeFragment subscribeFragment;

    SubscribeChangeReceiver(SubscribeFragment subscribefragment)
    {
        this.subscribeFragment = subscribefragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();

        // The views update with the current list first, then setRefreshing starts the list's
        // refresh state.
        if (action.equals("cn.raldatro.agriculture.subscribeChange")) {
            // 接收订阅改变通知
            subscribeFragment.updateViews();
            subscribeFragment.subscribeListView.setRefreshing();
        } else if(action.equals("cn.raldatro.agriculture.userLoginSuccess") ||
                action.equals("cn.raldatro.agriculture.userLogout")){
            // 如果是用户登录或退出，更新目录
            subscribeFragment.loadContents();
        }
    }
}
