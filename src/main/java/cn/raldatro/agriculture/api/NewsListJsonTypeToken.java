/*
 * Captures the generic type List<NewsInfoAbs> for Gson in NewsListJsonHandler. The stored handler
 * is not read here.
 */
package cn.raldatro.agriculture.api;

import cn.raldatro.agriculture.bean.NewsInfoAbs;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class NewsListJsonTypeToken extends TypeToken<List<NewsInfoAbs>> {
    final NewsListJsonHandler handler;
    NewsListJsonTypeToken(NewsListJsonHandler handler) {
        this.handler = handler;
    }
}
