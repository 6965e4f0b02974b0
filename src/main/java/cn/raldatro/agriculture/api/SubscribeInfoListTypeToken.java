/*
 * Captures the generic type List<SubscribeInfoAbs> for Gson. The stored handler is not read in
 * this class.
 */
package cn.raldatro.agriculture.api;

import cn.raldatro.agriculture.bean.SubscribeInfoAbs;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SubscribeInfoListTypeToken extends TypeToken<List<SubscribeInfoAbs>> {
    final SubscribeInfoListHandler handler;
    SubscribeInfoListTypeToken(SubscribeInfoListHandler handler) {
        this.handler = handler;
    }
}
