/*
 * Handles a first-page reload of the recommended list. A non-null result replaces newsList and
 * resets pageNumber to 1. Read flags carry over to new items with matching ids, then the list is
 * saved and the empty state is updated. Null or failed results only stop the spinner, clear
 * loadScheduled and scroll to the top.
 */
package cn.raldatro.agriculture.fragment;

import cn.raldatro.agriculture.bean.NewsInfoAbs;
import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.data.NewsRepository;

import java.util.List;

class RecommendRefreshCallback extends ValueHandler {
	RecommendFragment fragment;
	RecommendRefreshCallback(RecommendFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void handleFailure(Object o) {
		onRecommendRefreshFailed((List) o);
	}

	public void refreshRecommendNews(List<NewsInfoAbs> news){
		fragment.pullListView.onRefreshComplete();
		fragment.loadScheduled = false;
		// Only null is skipped. An empty list still clears the old items, and updateEmptyState
		// then reacts to the empty list.
		if(news == null){
			fragment.scrollToTop();
			return;
		}
		NewsRepository.deleteNews(fragment.newsList);
		// Compares every old item with every new item until a match is found. It must run before
		// clear() empties the old list.
		for(NewsInfoAbs item:fragment.newsList){
			for(NewsInfoAbs newItem:news){
				if(newItem.getId().equals(item.getId())){
					newItem.setRead(item.getRead());
					break;
				}
			}
		}
		fragment.newsList.clear();
		fragment.pageNumber=1;
		for (NewsInfoAbs item : news) {
			fragment.newsList.add(item);
		}
		NewsRepository.saveNewsList(news);
		fragment.newsAdapter.notifyDataSetChanged();
		fragment.updateEmptyState();

		// Success and failure both end with loadScheduled cleared and the list at the top.
		fragment.scrollToTop();
	}

	@Override
	public void handleValue(Object o) {
		refreshRecommendNews((List) o);
	}

	public void onRecommendRefreshFailed(List<NewsInfoAbs> news) {
		fragment.loadScheduled = false;
		fragment.pullListView.onRefreshComplete();
		fragment.scrollToTop();
	}
}
