/*
 * Handles a recommended next-page result. Success and failure both clear loadScheduled and stop
 * the spinner.
 */
package cn.raldatro.agriculture.fragment;

import cn.raldatro.agriculture.bean.NewsInfoAbs;
import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.data.NewsRepository;

import java.util.List;

class RecommendLoadMoreCallback extends ValueHandler {
	RecommendFragment fragment;
	RecommendLoadMoreCallback(RecommendFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void handleFailure(Object o) {
		onRecommendLoadMoreFailed((List) o);
	}

	public void appendRecommendNews(List<NewsInfoAbs> news){
		// The spinner is stopped and loadScheduled cleared whatever the result.
		fragment.loadScheduled = false;
		fragment.pullListView.onRefreshComplete();
		// A non-empty list is appended, pageNumber goes up by one, and the page is saved and
		// redrawn. Unlike the news load-more callback, an empty list leaves pageNumber unchanged.
		if (news != null&&news.size()!=0) {
			for (NewsInfoAbs item : news) {
				fragment.newsList.add(item);
			}
			fragment.pageNumber++;
			NewsRepository.saveNewsList(news);
			fragment.newsAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void handleValue(Object o) {
		appendRecommendNews((List) o);
	}

	public void onRecommendLoadMoreFailed(List<NewsInfoAbs> news) {
		fragment.loadScheduled = false;
		fragment.pullListView.onRefreshComplete();
	}
}
