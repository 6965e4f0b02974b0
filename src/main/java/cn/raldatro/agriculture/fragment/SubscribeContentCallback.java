/*
 * Receives the category contents that SubscribeFragment.loadContents requests and applies them to
 * the first list.
 */
package cn.raldatro.agriculture.fragment;

import cn.raldatro.agriculture.bean.SubscribeContent;
import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.data.SubscribeCache;

import java.util.List;

class SubscribeContentCallback extends ValueHandler
{
    final SubscribeFragment subscribeFragment;

    SubscribeContentCallback(SubscribeFragment subscribeFragment)
    {
        this.subscribeFragment = subscribeFragment;
    }

    public void onContentsLoaded(List<SubscribeContent> contents)
    {
        // A null list, from a failure or an empty response, leaves contents, adapter data and the
        // cache as they were.
        if(contents != null){
            // 如果获取到了数据，更新到界面
            subscribeFragment.contents = contents;
            subscribeFragment.contentAdapter.setData(subscribeFragment.contents);
            // 存入缓存
            SubscribeCache.saveSubscribeContent(subscribeFragment.contents);

            subscribeFragment.contentAdapter.notifyDataSetChanged();
        }
        // Ends the refresh indicator on every outcome, success or not.
        subscribeFragment.contentListView.onRefreshComplete();
    }

    @Override
    public void handleFailure(Object obj)
    {
        // A failed request keeps the current contents and ends the refresh.
        onContentsLoaded(null);
    }

    @Override
    public void handleValue(Object obj)
    {
        // The value must be a List. Its element types are not checked here.
        onContentsLoaded((List<SubscribeContent>)obj);
    }

}
