/*
 * Replaces the personal homepage list with a fresh first page and swaps the stored news for this
 * category.
 */
package cn.raldatro.agriculture.activity.mine;

import cn.raldatro.agriculture.bean.NewsInfoAbs;
import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.data.NewsRepository;

import java.util.List;

class HomepageRefreshCallback extends ValueHandler {
    final PersonalHomepageActivity activity;

    HomepageRefreshCallback(PersonalHomepageActivity personalHomepageActivity) {
        this.activity = personalHomepageActivity;
    }

    @Override
    public void handleValue(Object res) {
        showFirstPage((List) res);
    }

    public void showFirstPage(List<NewsInfoAbs> list) {
        // Page returns to 1 and the refresh indicator stops even on a null reply, which leaves the
        // old items on screen.
        this.activity.page = 1;
        this.activity.listView.resetRefreshing();
        if (list != null) {
            this.activity.newsList.clear();
            for (NewsInfoAbs news : list) {
                news.setUsername(this.activity.catName);
                this.activity.newsList.add(news);
            }
            this.activity.adapter.notifyDataSetChanged();
            // Rows stored under catId are deleted first, then the new page is saved in their
            // place; a null reply touches neither the list nor the store.
            NewsRepository.deleteByUid(this.activity.catId);
            NewsRepository.saveNewsList(list);
        }
    }
}
