/*
 * Appends the next page of subscribed items after a load-more request.
 */
package cn.raldatro.agriculture.fragment;

import cn.raldatro.agriculture.bean.SubscribeInfoAbs;
import cn.raldatro.agriculture.callback.ValueHandler;

import java.util.List;

class SubscribeMoreCallback extends ValueHandler
{
    final SubscribeFragment subscribeFragment;

    SubscribeMoreCallback(SubscribeFragment subscribeFragment)
    {
        this.subscribeFragment = subscribeFragment;
    }

    @Override
    public void handleFailure(Object obj)
    {
        onLoadFailed((List<SubscribeInfoAbs>)obj);
    }

    public void onMoreLoaded(List<SubscribeInfoAbs> list)
    {
        // requesting is cleared on every outcome, so load more can be tried again.
        this.subscribeFragment.requesting = false;
        this.subscribeFragment.subscribeListView.onRefreshComplete();

        // Example: loadSubscribes raised page from 2 to 3. A null result sets it back to 2, so the
        // next load more asks for page 3 again.
        if(list == null){
            // 加载不成功,回撤页码
            this.subscribeFragment.page--;
        }else{
            for(SubscribeInfoAbs info : list){
                // 加载更多，将结果全部载入列表
                this.subscribeFragment.subscribeInfos.add(info);
            }

            // Unlike the full refresh, this path neither saves the list nor calls updateViews, so
            // the pull mode stays as it was.
            this.subscribeFragment.subscribeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void handleValue(Object obj)
    {
        onMoreLoaded((List<SubscribeInfoAbs>)obj);
    }

    public void onLoadFailed(List<SubscribeInfoAbs> list)
    {
        this.subscribeFragment.requesting = false;
        // 加载失败,回撤页码
        this.subscribeFragment.page--;
        this.subscribeFragment.subscribeListView.onRefreshComplete();
    }

}
