/*
 * Turns the server's tag map, from id string to name, into ChooseLabelActivity's channel list,
 * marking the ids the activity was started with. It then refreshes the grid and stores the list
 * with the fetch time.
 */
package cn.raldatro.agriculture.activity.release;

import cn.raldatro.agriculture.bean.ChannelItem;
import cn.raldatro.agriculture.callback.ValueHandler;

import java.util.Map;

class TagsLoadCallback extends ValueHandler<Map<String, String>> {
    final ChooseLabelActivity activity;

    TagsLoadCallback(ChooseLabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleValue(Map<String, String> value) {
        onTagsLoaded(value);
    }

    public void onTagsLoaded(Map<String, String> tags) {
        // A null map changes nothing. Otherwise the list is cleared and refilled in place, keeping
        // the object the adapter was built with, and entries come in the map's iteration order.
        if (tags != null) {
            activity.channelItems.clear();
            for (Map.Entry<String, String> entry : tags.entrySet()) {
                ChannelItem channelItem = new ChannelItem();
                channelItem.setId(Integer.parseInt(entry.getKey()));
                channelItem.setName(entry.getValue());
                for (String selectedTag : activity.selectedTags) {
                    if (selectedTag.equals(String.valueOf(channelItem.getId()))) {
                        channelItem.setSelected(1);
                        break;
                    }
                }

                activity.channelItems.add(channelItem);
            }

            activity.labelAdapter.notifyDataSetChanged();
            activity.saveTags();
        }
    }
}
