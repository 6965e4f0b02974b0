/*
 * Extends TypeToken so Gson can parse into List<SubscribeContent> for SubscribeListHandler, with
 * the type read from the superclass argument.
 */
package cn.raldatro.agriculture.api;

import cn.raldatro.agriculture.bean.SubscribeContent;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SubscribeListToken extends TypeToken<List<SubscribeContent>> {
    final SubscribeListHandler owner;

    SubscribeListToken(SubscribeListHandler owner) {
        this.owner = owner;
    }
}
