/*
 * Hosts the home screen: a horizontally scrolling row of category tabs above a ViewPager with one
 * news page per category. buildTabs loads the categories and creates one ColorTrackView per
 * category, then refreshContent builds a matching list of fragments in the same order, so tab
 * index and page index line up. Swiping blends the colour progress and scale of the two tabs
 * around the current position. Selecting a page centres its tab and calls that page's loadData. A
 * ChannelClickListener on the add button and a TabClickListener on each tab are handed this
 * fragment.
 */
package cn.raldatro.agriculture.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.raldatro.agriculture.R;
import cn.raldatro.agriculture.adapter.HomeContentAdapter;
import cn.raldatro.agriculture.api.NewsApi;
import cn.raldatro.agriculture.bean.InfoCategory;
import cn.raldatro.agriculture.customview.ColorTrackView;
import cn.raldatro.agriculture.data.CategoryManager;
import cn.raldatro.agriculture.ui.CommonUtils;
import cn.raldatro.agriculture.ui.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements OnPageChangeListener{
	LinearLayout tabLayout;
	HorizontalScrollView tabScroll;
	ViewPager viewPager;
	private ImageView addButton;
	
	private HomeContentAdapter contentAdapter;
	private List<BaseNewsFragment> fragments;
	private List<InfoCategory> categories;
	
	int screenWidth;
	/**
	 * When true, onPageScrolled and onPageSelected leave the tabs alone; this class only clears
	 * it, whenever the pager's scroll state changes.
	 */
	boolean pageScrollLock = false;
	
	private void bindListeners(){
		// Keeps one page on each side of the current one alive in the pager.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setOnPageChangeListener(this);
		addButton.setOnClickListener(new ChannelClickListener(this));
	}
	
	private void initScreenWidth(){
		DisplayMetrics metrics = DisplayUtil.getScreenMetrics(getActivity());
		screenWidth = metrics.widthPixels;
	}
	
	/**
	 * Needs categories from buildTabs; any earlier fragments are removed from the child fragment
	 * manager first.
	 */
	public void refreshContent(){
		if(fragments != null){
			FragmentManager fm = getChildFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			for(Fragment item : fragments){
				ft.remove(item);
			}
			ft.commitAllowingStateLoss();
			// Done now, or the new pages would find the old fragments under their pager tags.
			fm.executePendingTransactions();
			fragments.clear();
		}
		
		fragments = new ArrayList<BaseNewsFragment>();
		for(InfoCategory item : categories){
			BaseNewsFragment tempFragment;
			// Category id "1" gets the RecommendFragment page, every other id a NewsFragment.
			if(item.getCatid().equals("1")){
				tempFragment = new RecommendFragment();
			}else{
				tempFragment = new NewsFragment();
			}
			tempFragment.setCatId(item.getCatid());
			tempFragment.setPageName(item.getCatname());
			fragments.add(tempFragment);
		}
		
		contentAdapter = new HomeContentAdapter(getChildFragmentManager(), fragments);
		viewPager.setAdapter(contentAdapter);
		
		// Shows the first page, whose tab buildTabs already highlights.
		viewPager.setCurrentItem(0);
	}
	
	public void buildTabs(){
		tabLayout.removeAllViews();
		categories = CategoryManager.loadCategories();
		int tabIndex = 0;
		for(InfoCategory item : categories){
			ColorTrackView tab = new ColorTrackView(getActivity());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = DisplayUtil.dpToPx(5, getActivity());
			params.rightMargin = DisplayUtil.dpToPx(5, getActivity());
			tab.setLayoutParams(params);
			tab.setText(item.getCatname());
			tab.setPadding(DisplayUtil.dpToPx(5, getActivity()),
					DisplayUtil.dpToPx(5, getActivity()),
					DisplayUtil.dpToPx(5, getActivity()),
					DisplayUtil.dpToPx(5, getActivity()));
			tab.setTextSize(DisplayUtil.dpToPx(15, getActivity()));
			tab.setTextOriginColor(0xFF666666);
			tab.setTextChangeColor(0xFF009D37);
			// The first tab starts fully coloured and at 1.25 scale, the same end state
			// onPageScrolled gives a fully selected tab.
			if(tabIndex == 0){
				tab.setProgress(1f);
				tab.setScaleX(1.25f);
				tab.setScaleY(1.25f);
			}else{
				tab.setProgress(0f);
				tab.setScaleX(1f);
				tab.setScaleY(1f);
			}
			tabLayout.addView(tab);
			tab.setOnClickListener(new TabClickListener(this));
			tabIndex ++;
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		initScreenWidth();
		bindListeners();
		
		// Order matters: buildTabs fills categories, which refreshContent then iterates.
		buildTabs();
		refreshContent();
		// Nothing stored yet: the categories come from the server, and the home tab is rebuilt
		// through the homeCategoryChange broadcast.
		if(categories.isEmpty()){
			NewsApi.getCategories(new HomeCategoryCallback());
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.home_fragment_activity, parent, false);
		tabLayout = (LinearLayout)root.findViewById(R.id.home_tab_list);
		tabScroll = (HorizontalScrollView)root.findViewById(R.id.home_tab_scroll);
		viewPager = (ViewPager)root.findViewById(R.id.home_fragment_content);
		addButton = (ImageView)root.findViewById(R.id.home_fragment_add_btn);
		return root;
	}
	
	@Override
	public void onDestroyView() {
		CommonUtils.logEvent("FragmentTest", "onDestroyView callback");
		super.onDestroyView();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		pageScrollLock = false;
	}
	

	@Override
	public void onPageScrolled(int pos, float percent, int offsetPixels) {
		if(pageScrollLock)
			return;
		
		// A percent of 0 means the pager sits exactly on a page, so nothing is blended.
		if(percent > 0){
			ColorTrackView tabLeft = (ColorTrackView)tabLayout.getChildAt(pos);
			ColorTrackView tabRight = (ColorTrackView)tabLayout.getChildAt(pos+1);
			// The last tab has no right neighbour, so it is not restyled. Example: pos 2 and
			// percent 0.4 give tab 3 progress 0.4 and scale 1.1, and tab 2 progress 0.6 and scale
			// 1.15.
			if(tabRight != null){
				tabLeft.setDirection(1);
				tabRight.setDirection(0);
				tabLeft.setProgress(1-percent);
			    tabRight.setProgress(percent);
			    tabRight.setScaleX(1 + percent/4);
				tabRight.setScaleY(1 + percent/4);
				tabLeft.setScaleX(1.25f - percent/4);
				tabLeft.setScaleY(1.25f - percent/4);
			}
		}
	}

	@Override
	public void onPageSelected(int pos) {
		if(!pageScrollLock){
			ColorTrackView tab = (ColorTrackView)tabLayout.getChildAt(pos);
			tab.setProgress(1f);
			// center the selected tab in the scroll view
			int offset = tab.getLeft() + tab.getWidth()/2 - screenWidth/2;
			// Example: a tab at left 400 and width 100 on a 720-pixel screen gives 400 + 50 - 360
			// = 90.
			tabScroll.smoothScrollTo(offset, 0);
		}
		
		// Runs even when the tab styling was skipped, so the shown page always gets its loadData
		// call.
		fragments.get(pos).loadData();
	}
}
