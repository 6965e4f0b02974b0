/*
 * Turns the server's tag map, from id string to name, into the popup's channel list, keeping the
 * popup's preselected ids marked. It then refreshes the grid and writes the list and fetch time to
 * the cache.
 */
package cn.raldatro.agriculture.activity.release;

import cn.raldatro.agriculture.bean.ChannelItem;
import cn.raldatro.agriculture.callback.ValueHandler;

import java.util.Map;

class PopupTagsLoadCallback extends ValueHandler<Map<String, String>> {
    final LabelPopupWindow popup;

    PopupTagsLoadCallback(LabelPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void handleValue(Map<String, String> value) {
        onTagsLoaded(value);
    }

    public void onTagsLoaded(Map<String, String> tags) {
        // A null map leaves the list as it was. Otherwise the list is cleared and refilled in
        // place, keeping the object the adapter was built with.
        if (tags != null) {
            popup.channelItems.clear();
            for (Map.Entry<String, String> entry : tags.entrySet()) {
                ChannelItem channelItem = new ChannelItem();
                // A key that is not a decimal integer makes parseInt throw NumberFormatException.
                channelItem.setId(Integer.parseInt(entry.getKey()));
                channelItem.setName(entry.getValue());
                for (String selectedTag : popup.selectedTags) {
                    if (selectedTag.equals(String.valueOf(channelItem.getId()))) {
                        channelItem.setSelected(1);
                        break;
                    }
                }

                popup.channelItems.add(channelItem);
            }

            popup.adapter.notifyDataSetChanged();
            popup.saveTags();
        }
    }
}
