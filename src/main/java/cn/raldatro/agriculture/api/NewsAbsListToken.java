/*
 * Keeps the generic List<NewsInfoAbs> type available at runtime for the Gson call in
 * NewsAbsListHandler.
 */
package cn.raldatro.agriculture.api;

import cn.raldatro.agriculture.bean.NewsInfoAbs;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class NewsAbsListToken extends TypeToken<List<NewsInfoAbs>> {
    final NewsAbsListHandler owner;

    NewsAbsListToken(NewsAbsListHandler owner) {
        this.owner = owner;
    }
}
