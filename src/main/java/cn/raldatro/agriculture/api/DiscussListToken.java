/*
 * Gives Gson the parameterized List<DiscussItem> type for DiscussListHandler through TypeToken's
 * captured superclass type argument.
 */
package cn.raldatro.agriculture.api;

import cn.raldatro.agriculture.bean.DiscussItem;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class DiscussListToken extends TypeToken<List<DiscussItem>> {
    final DiscussListHandler owner;

    DiscussListToken(DiscussListHandler owner) {
        this.owner = owner;
    }
}
