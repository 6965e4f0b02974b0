/*
 * Opens a tapped recommended item by URL, looking it up in newsList by row id. The first open
 * flags it read, saves it through NewsRepository and restyles its row.
 */
package cn.raldatro.agriculture.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.raldatro.agriculture.bean.NewsInfoAbs;
import cn.raldatro.agriculture.data.NewsRepository;

class RecommendItemClickListener implements AdapterView.OnItemClickListener {
	RecommendFragment fragment;

	RecommendItemClickListener(RecommendFragment fragment){
		this.fragment=fragment;
	}

	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		NewsInfoAbs news = fragment.newsList.get((int) id);
		if (!news.getRead()) {
			news.setRead(true);
			NewsRepository.saveNews(news);
			fragment.newsAdapter.markRead(view, true);
		}
		fragment.openUrl(news.getUrl());
	}
}
