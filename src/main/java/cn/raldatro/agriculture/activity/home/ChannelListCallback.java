/*
 * Handles the server's channel list for the channel screen. On a non-empty reply it stores the
 * screen's two lists, merges the reply into the store, and redraws the screen.
 */
package cn.raldatro.agriculture.activity.home;

import cn.raldatro.agriculture.bean.InfoCategory;
import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.data.CategoryManager;

import java.util.List;

/**
 * Takes the server's channel list into the store, keeping what the user has chosen on the screen
 * so far, and shows it.
 */
class ChannelListCallback extends ValueHandler<List<InfoCategory>> {
    final ChannelActivity activity;

    ChannelListCallback(ChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleValue(List<InfoCategory> value) {
        // A null or empty response keeps the stored channels.
        if (value != null && value.size() > 0) {
            // This runs before the merge so the screen's current picks are already in the store
            // when the server list is merged in.
            CategoryManager.saveChannels(activity.userChannels, activity.otherChannels);
            CategoryManager.mergeCategories(value);
            activity.showChannels();
        }
    }
}
