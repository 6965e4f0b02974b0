/*
 * Subclasses TypeToken so that getType() yields the full List<NewsInfoAbs> type, which a plain
 * class literal would lose to erasure.
 */
package cn.raldatro.agriculture.api;

import cn.raldatro.agriculture.bean.NewsInfoAbs;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class CachedNewsListToken extends TypeToken<List<NewsInfoAbs>> {
    final CachedNewsListHandler owner;

    CachedNewsListToken(CachedNewsListHandler owner) {
        this.owner = owner;
    }
}
