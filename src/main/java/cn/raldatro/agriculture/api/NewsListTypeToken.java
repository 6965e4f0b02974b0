/*
 * Captures the generic type List<NewsInfoAbs> for Gson in NewsListHandler. The stored handler is
 * not read here.
 */
package cn.raldatro.agriculture.api;

import cn.raldatro.agriculture.bean.NewsInfoAbs;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class NewsListTypeToken extends TypeToken<List<NewsInfoAbs>> {
    final NewsListHandler handler;
    NewsListTypeToken(NewsListHandler handler) {
        this.handler = handler;
    }
}
