/*
 * Captures the generic type List<ChannelItem> so Gson can rebuild LabelPopupWindow's cached tag
 * list from stored JSON.
 */
package cn.raldatro.agriculture.activity.release;

import cn.raldatro.agriculture.bean.ChannelItem;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class PopupChannelListTypeToken extends TypeToken<List<ChannelItem>> {
    final LabelPopupWindow popup;

    PopupChannelListTypeToken(LabelPopupWindow popup) {
        this.popup = popup;
    }
}
