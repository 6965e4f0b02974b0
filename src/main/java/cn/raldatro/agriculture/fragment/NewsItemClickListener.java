/*
 * Opens a tapped news item by its URL. The item is looked up in newsList by the adapter row id,
 * not by position.
 */
package cn.raldatro.agriculture.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.raldatro.agriculture.bean.NewsInfoAbs;
import cn.raldatro.agriculture.data.NewsRepository;
import cn.raldatro.agriculture.ui.CommonUtils;

class NewsItemClickListener implements AdapterView.OnItemClickListener {
	NewsFragment fragment;

	NewsItemClickListener(NewsFragment fragment) {
		this.fragment = fragment;
	}

	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id){
		NewsInfoAbs news = fragment.newsList.get((int)id);
		// Only the first open flags the item as read, saves it through NewsRepository and restyles
		// the row. Later taps go straight to openNews.
		if (!news.getRead()) {
			news.setRead(true);
			NewsRepository.saveNews(news);
			fragment.adapter.markRead(view, true);
		}
		CommonUtils.logEvent("News", news.getId()+"-----id="+id);
		fragment.openNews(news.getUrl());
		
	}
}
