package cn.raldatro.agriculture.activity.mine;

import cn.raldatro.agriculture.bean.NewsInfoAbs;
import cn.raldatro.agriculture.callback.ValueHandler;

import java.util.List;

class FavoriteReplaceCallback extends ValueHandler {

    final FavoriteActivity activity;

    FavoriteReplaceCallback(FavoriteActivity activity) {
        this.activity = activity;
    }

    public void replaceItems(List<NewsInfoAbs> newsInfoAbsList) {

        // A null result leaves the current list as it is; an empty one empties it. Loading state
        // and page are not changed here.
        if (newsInfoAbsList != null) {

            activity.newsList.clear();
            for (NewsInfoAbs news: newsInfoAbsList) {
                activity.newsList.add(news);
            }
            activity.adapter.notifyDataSetChanged();

        }

    }

    @Override
    public void handleValue(Object o) {
        replaceItems((List<NewsInfoAbs>) o);
    }

}
