/*
 * Replaces the banner list from a top-news result, but only when the result differs from the
 * current banners. A null result is ignored. On a change, it deletes the old banners from
 * NewsRepository, saves the new ones, shows the header and resets the title and dots.
 */
package cn.raldatro.agriculture.fragment;

import android.view.View;

import cn.raldatro.agriculture.bean.NewsInfoAbs;
import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.data.NewsRepository;

import java.util.List;

class RecommendTopCallback extends ValueHandler {
	RecommendFragment fragment;
	RecommendTopCallback(RecommendFragment fragment){
		this.fragment=fragment;
	}
	public void updateTopNews(List<NewsInfoAbs> news){
		if(news!=null){
			boolean changed =false;
			// For equal sizes, ids are compared position by position, so [4,5] against [5,4]
			// counts as changed. A different size always counts as changed.
			if(news.size()==fragment.bannerList.size()){
				for(int i=0;i<news.size();i++){
					// intValue() compares numbers, whereas != on boxed values would compare object
					// identity.
					if(news.get(i).getId().intValue()!=fragment.bannerList.get(i).getId().intValue()){
						changed=true;
						break;
					}
				}
			}else{
				changed=true;
			}

			if(changed){
				NewsRepository.deleteNews(fragment.bannerList);
				fragment.bannerList.clear();
				for(NewsInfoAbs item:news){
					// Each item is tagged as this fragment's banner before the list is saved.
					item.setCatid(NewsRepository.bannerCatid(fragment.catId));
					fragment.bannerList.add(item);
				}
				NewsRepository.saveNewsList(news);
				fragment.bannerHeader.setVisibility(View.VISIBLE);
				fragment.bannerAdapter.notifyDataSetChanged();
				// Calls the listener directly so the title and dots reset to the first banner.
				fragment.bannerPageListener.onPageSelected(0);
			}

		}
	}

	@Override
	public void handleValue(Object o) {
		updateTopNews((List) o);
	}
}
