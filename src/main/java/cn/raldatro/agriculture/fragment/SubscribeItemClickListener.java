/*
 * Handles item clicks on the category list by opening the clicked category's personal homepage.
 */
package cn.raldatro.agriculture.fragment;

import android.view.View;
import android.widget.AdapterView;

class SubscribeItemClickListener implements AdapterView.OnItemClickListener
{
    final SubscribeFragment subscribeFragment;

    SubscribeItemClickListener(SubscribeFragment subscribeFragment)
    {
        this.subscribeFragment = subscribeFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Passes the row id, which the adapter supplies, rather than the position, which also
        // counts list header rows.
        subscribeFragment.openPersonalHomepage((int) id);
    }
}
