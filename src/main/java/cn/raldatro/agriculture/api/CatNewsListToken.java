/*
 * Carries the List<NewsInfoAbs> type for Gson in CatNewsListHandler, keeping the element type that
 * erasure would otherwise drop.
 */
package cn.raldatro.agriculture.api;

import cn.raldatro.agriculture.bean.NewsInfoAbs;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class CatNewsListToken extends TypeToken<List<NewsInfoAbs>> {
    final CatNewsListHandler owner;

    CatNewsListToken(CatNewsListHandler owner) {
        this.owner = owner;
    }
}
