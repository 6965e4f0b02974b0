/*
 * Captures the generic type List<ChannelItem> so Gson can rebuild ChooseLabelActivity's cached tag
 * list from stored JSON.
 */
package cn.raldatro.agriculture.activity.release;

import cn.raldatro.agriculture.bean.ChannelItem;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ChannelListTypeToken extends TypeToken<List<ChannelItem>> {
    final ChooseLabelActivity activity;

    ChannelListTypeToken(ChooseLabelActivity activity) {
        this.activity = activity;
    }
}
