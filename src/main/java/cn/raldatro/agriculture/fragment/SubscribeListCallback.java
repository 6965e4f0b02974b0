/*
 * Applies a full refresh of the subscribed items and saves the result.
 */
package cn.raldatro.agriculture.fragment;

import cn.raldatro.agriculture.bean.SubscribeInfoAbs;
import cn.raldatro.agriculture.callback.ValueHandler;

import java.util.List;

class SubscribeListCallback extends ValueHandler
{
    final SubscribeFragment subscribeFragment;

    SubscribeListCallback(SubscribeFragment subscribeFragment)
    {
        this.subscribeFragment = subscribeFragment;
    }

    @Override
    public void handleFailure(Object obj)
    {
        // A failure leaves subscribeInfos as it was and only ends the request state.
        onLoadFailed((List<SubscribeInfoAbs>)obj);
    }

    public void onLoaded(List<SubscribeInfoAbs> list)
    {
        // Ends the indicator and clears requesting first, so a later scheduleLoad can post again.
        this.subscribeFragment.subscribeListView.onRefreshComplete();
        this.subscribeFragment.requesting = false;

        // The list is cleared before copying, so a null result leaves it empty, and that empty
        // list is then saved and shown through updateViews.
        this.subscribeFragment.subscribeInfos.clear();

        if(list != null){
            for(SubscribeInfoAbs info : list){
                this.subscribeFragment.subscribeInfos.add(info);
            }
        }

        this.subscribeFragment.subscribeAdapter.notifyDataSetChanged();

        this.subscribeFragment.saveSubscribes();
        this.subscribeFragment.updateViews();
    }

    @Override
    public void handleValue(Object obj)
    {
        onLoaded((List<SubscribeInfoAbs>)obj);
    }

    public void onLoadFailed(List<SubscribeInfoAbs> list)
    {
        this.subscribeFragment.requesting = false;
        this.subscribeFragment.subscribeListView.onRefreshComplete();
    }

}
