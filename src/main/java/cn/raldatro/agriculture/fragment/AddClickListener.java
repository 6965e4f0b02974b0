/*
 * Handles clicks on the main add button of SubscribeFragment. It opens SubscribeActivity through
 * the fragment's openPage, the same page the header add button opens.
 */
package cn.raldatro.agriculture.fragment;

import android.view.View;

import cn.raldatro.agriculture.activity.subscribe.SubscribeActivity;

class AddClickListener implements View.OnClickListener
{
    final SubscribeFragment subscribeFragment;

    AddClickListener(SubscribeFragment subscribeFragment)
    {
        this.subscribeFragment = subscribeFragment;
    }

    @Override
    public void onClick(View v)
    {
        // +按钮
        subscribeFragment.openPage(SubscribeActivity.class);
    }
}
