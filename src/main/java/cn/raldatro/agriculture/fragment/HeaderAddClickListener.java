/*
 * Handles clicks on the add button in the subscription list header, which
 * SubscribeFragment.initHeader wires up. It opens SubscribeActivity through the fragment's
 * openPage.
 */
package cn.raldatro.agriculture.fragment;

import android.view.View;

import cn.raldatro.agriculture.activity.subscribe.SubscribeActivity;

class HeaderAddClickListener implements View.OnClickListener
{
    final SubscribeFragment subscribeFragment;

    HeaderAddClickListener(SubscribeFragment subscribeFragment)
    {
        this.subscribeFragment = subscribeFragment;
    }

    @Override
    public void onClick(View v)
    {
        // 头部加号，跳转到订阅管理界面
        subscribeFragment.openPage(SubscribeActivity.class);
    }
}
