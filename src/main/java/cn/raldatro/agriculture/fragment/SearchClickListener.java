/*
 * Opens SearchActivity when the search box is tapped, logging the click first, and replaces the
 * default transition with a slide in from the bottom.
 */
package cn.raldatro.agriculture.fragment;

import android.view.View;

import cn.raldatro.agriculture.R;
import cn.raldatro.agriculture.activity.home.SearchActivity;
import cn.raldatro.agriculture.ui.CommonUtils;

class SearchClickListener implements View.OnClickListener{
	RecommendFragment fragment;

	SearchClickListener(RecommendFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void onClick(View v) {
		CommonUtils.logEvent("msg", "搜索框点击事件");
		fragment.openPage(SearchActivity.class);
		// Comes right after openPage, since overridePendingTransition applies to the activity
		// transition just requested.
		fragment.getActivity().overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_left_out_stay);
	}
}
