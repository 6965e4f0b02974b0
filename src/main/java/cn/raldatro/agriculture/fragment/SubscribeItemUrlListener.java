/*
 * Handles item clicks on the subscribed-items list by opening the item's url in NewsActivity
 * through openUrl.
 */
package cn.raldatro.agriculture.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.raldatro.agriculture.bean.SubscribeInfoAbs;

class SubscribeItemUrlListener implements AdapterView.OnItemClickListener
{
    final SubscribeFragment subscribeFragment;

    SubscribeItemUrlListener(SubscribeFragment subscribeFragment)
    {
        this.subscribeFragment = subscribeFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The id, not the position, indexes subscribeInfos, because the position also counts the
        // header that initHeader adds at the top of this list.
        SubscribeInfoAbs info = subscribeFragment.subscribeInfos.get((int)id);

        subscribeFragment.openUrl(info.getUrl());
    }
}
