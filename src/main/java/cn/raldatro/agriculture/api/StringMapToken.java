/*
 * Gives Gson the Map<String, String> type for StringMapHandler, which erasure would otherwise
 * reduce to a raw Map.
 */
package cn.raldatro.agriculture.api;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class StringMapToken extends TypeToken<Map<String, String>> {
    final StringMapHandler owner;

    StringMapToken(StringMapHandler owner) {
        this.owner = owner;
    }
}
