/*
 * Turns reaching the end of the subscribed-items list into a load-more request.
 */
package cn.raldatro.agriculture.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SubscribeLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener
{
    final SubscribeFragment subscribeFragment;

    SubscribeLastItemListener(SubscribeFragment subscribeFragment)
    {
        this.subscribeFragment = subscribeFragment;
    }

    @Override
    public void onLastItemVisible()
    {
        // 滚到最下面
        subscribeFragment.loadMode = 1;
        // While a request is pending, scheduleLoad drops this call, so repeated end-of-list events
        // send a single request.
        subscribeFragment.scheduleLoad();
    }
}
