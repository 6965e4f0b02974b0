/*
 * Handles clicks by starting ChannelActivity from the activity that hosts HomeFragment.
 */
package cn.raldatro.agriculture.fragment;

import android.content.Intent;
import android.view.View;

import cn.raldatro.agriculture.activity.home.ChannelActivity;

class ChannelClickListener implements View.OnClickListener {
    final HomeFragment homeFragment;

    ChannelClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onClick(View view) {
        // getActivity() serves as both the context and the starter, so the fragment must still be
        // attached when the click arrives.
        Intent intent = new Intent(homeFragment.getActivity(), ChannelActivity.class);
        homeFragment.getActivity().startActivity(intent);
    }
}
