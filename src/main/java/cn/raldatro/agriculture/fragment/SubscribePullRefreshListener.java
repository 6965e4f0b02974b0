/*
 * Handles both pull directions on the subscribed-items list. Each direction stamps the loading
 * header with the current date and time, sets loadMode and asks scheduleLoad for a delayed load.
 */
package cn.raldatro.agriculture.fragment;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SubscribePullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>
{
    final SubscribeFragment subscribeFragment;

    SubscribePullRefreshListener(SubscribeFragment subscribeFragment)
    {
        this.subscribeFragment = subscribeFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // FORMAT_ABBREV_ALL shortens month and weekday names, and the label follows the device
        // locale.
        String label = DateUtils.formatDateTime(
                subscribeFragment.getActivity(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        // 刷新
        subscribeFragment.loadMode = 0;
        // If a load is already pending, this call posts nothing, but the new loadMode still
        // applies when the pending runnable has not run yet.
        subscribeFragment.scheduleLoad();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        String label = DateUtils.formatDateTime(subscribeFragment.getActivity(), System
                        .currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_ABBREV_ALL);

        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // 加载更多
        subscribeFragment.loadMode = 1;
        subscribeFragment.scheduleLoad();
    }
}
