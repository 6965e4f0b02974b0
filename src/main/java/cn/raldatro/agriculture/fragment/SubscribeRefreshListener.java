/*
 * Handles pull-to-refresh on the category list.
 */
package cn.raldatro.agriculture.fragment;

import android.widget.ListView;

import cn.raldatro.agriculture.application.MyApplication;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SubscribeRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>
{
    final SubscribeFragment subscribeFragment;

    SubscribeRefreshListener(SubscribeFragment subscribeFragment)
    {
        this.subscribeFragment = subscribeFragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView)
    {
        // Only status 1 also reloads subscribed items, and any other status refreshes categories
        // alone. In both cases SubscribeContentCallback ends this list's indicator.
        if(MyApplication.getInstance().getLoginStatus() == 1){
            // 登录状态时，全部刷新
            subscribeFragment.loadContents();
            subscribeFragment.scheduleLoad();
        } else{
            // 普通刷新
            subscribeFragment.loadContents();
        }
    }
}
