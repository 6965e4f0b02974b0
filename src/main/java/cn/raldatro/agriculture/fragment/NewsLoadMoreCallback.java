/*
 * Handles a news next-page result. Success and failure both clear loading and stop the spinner. A
 * non-null list is appended to newsList, then currentPage goes up by one and the page is saved and
 * redrawn.
 */
package cn.raldatro.agriculture.fragment;

import cn.raldatro.agriculture.bean.NewsInfoAbs;
import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.data.NewsRepository;

import java.util.List;

class NewsLoadMoreCallback extends ValueHandler {
	NewsFragment fragment;
	NewsLoadMoreCallback(NewsFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void handleFailure(Object o) {
		onLoadMoreFailed((List) o);
	}

	public void appendNews(List<NewsInfoAbs> news){
		// These come before the null check, so loading is false even when news is null.
		fragment.loading = false;
		fragment.listView.onRefreshComplete();
		// Only null is skipped here. An empty list still advances currentPage.
		if (news != null) {
			for (NewsInfoAbs item : news) {
				fragment.newsList.add(item);
			}
			fragment.currentPage++;
			NewsRepository.saveNewsList(news);
			fragment.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void handleValue(Object o) {
		appendNews((List) o);
	}

	public void onLoadMoreFailed(List<NewsInfoAbs> news){
		fragment.loading = false;
		fragment.listView.onRefreshComplete();
	}
}
