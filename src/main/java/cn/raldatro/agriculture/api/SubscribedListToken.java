/*
 * Holds the List<SubscribeContent> type for the Gson call in SubscribedListHandler, which a class
 * literal could not express.
 */
package cn.raldatro.agriculture.api;

import cn.raldatro.agriculture.bean.SubscribeContent;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SubscribedListToken extends TypeToken<List<SubscribeContent>> {
    final SubscribedListHandler owner;

    SubscribedListToken(SubscribedListHandler owner) {
        this.owner = owner;
    }
}
