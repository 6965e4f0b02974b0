/*
 * Appends the next page of category news to the personal homepage list and saves that page through
 * NewsRepository.
 */
package cn.raldatro.agriculture.activity.mine;

import cn.raldatro.agriculture.bean.NewsInfoAbs;
import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.data.NewsRepository;

import java.util.List;

class HomepageLoadMoreCallback extends ValueHandler {
    final PersonalHomepageActivity activity;

    HomepageLoadMoreCallback(PersonalHomepageActivity personalHomepageActivity) {
        this.activity = personalHomepageActivity;
    }

    @Override
    public void handleValue(Object res) {
        appendPage((List) res);
    }

    public void appendPage(List<NewsInfoAbs> list) {
        // The load-more state resets even on a null reply, so a later scroll can start another
        // load.
        this.activity.listView.resetLoading();
        if (list != null) {
            // Any non-null list, even an empty one, advances page, and each item takes catName as
            // its user name before it is shown and saved.
            this.activity.page++;
            for (NewsInfoAbs news : list) {
                news.setUsername(this.activity.catName);
                this.activity.newsList.add(news);
            }
            this.activity.adapter.notifyDataSetChanged();
            NewsRepository.saveNewsList(list);
        }
    }
}
