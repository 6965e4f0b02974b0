/*
 * Handles the result of a first-page news reload. A non-empty list resets currentPage to 1 and
 * removes the old items from NewsRepository. It then copies read flags onto new items whose ids
 * match, replaces newsList, saves and redraws. Null, empty or failed results only stop the spinner
 * and clear loading.
 */
package cn.raldatro.agriculture.fragment;

import cn.raldatro.agriculture.bean.NewsInfoAbs;
import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.data.NewsRepository;

import java.util.List;

class NewsRefreshCallback extends ValueHandler {
	NewsFragment fragment;
	NewsRefreshCallback(NewsFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void handleFailure(Object o) {
		onRefreshFailed((List) o);
	}

	public void refreshNews(List<NewsInfoAbs> news){
		fragment.listView.onRefreshComplete();
		fragment.loading = false;
		// The old items stay on screen when the reload returns nothing.
		if (news == null || news.size() == 0) {
			return;
		}
		fragment.currentPage = 1;
		NewsRepository.deleteNews(fragment.newsList);
		// Runs before clear() because it reads the old list. For example, if old item id 7 was
		// read and id 7 comes back, the new copy is marked read.
		for(NewsInfoAbs item:fragment.newsList){
			for(NewsInfoAbs newItem:news){
				if(newItem.getId().equals(item.getId())){
					newItem.setRead(item.getRead());
					break;
				}
			}
		}
		fragment.newsList.clear();
		for (NewsInfoAbs item : news) {
			fragment.newsList.add(item);
		}
		NewsRepository.saveNewsList(news);
		fragment.adapter.notifyDataSetChanged();
		fragment.updateViewState();
	}

	@Override
	public void handleValue(Object o) {
		refreshNews((List) o);
	}

	public void onRefreshFailed(List<NewsInfoAbs> news){
		fragment.loading = false;
		fragment.listView.onRefreshComplete();
	}
}
