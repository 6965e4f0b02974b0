/*
 * Shows one category's news as a pull-to-refresh list, first filled from NewsRepository's stored
 * items for catId. loadData, called when the page is selected, reloads that list if it is empty
 * and schedules an automatic refresh when it is stale. Pull and last-item listeners trigger
 * refresh or load-more. requestNews picks the API call from loadMode and currentPage.
 */
package cn.raldatro.agriculture.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.raldatro.agriculture.R;
import cn.raldatro.agriculture.activity.home.NewsActivity;
import cn.raldatro.agriculture.adapter.NewsListAdapter;
import cn.raldatro.agriculture.bean.NewsInfoAbs;
import cn.raldatro.agriculture.data.NewsRepository;
import cn.raldatro.agriculture.api.NewsApi;
import cn.raldatro.agriculture.ui.CommonUtils;
import cn.raldatro.agriculture.util.PrefsUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class NewsFragment extends BaseNewsFragment{
	PullToRefreshListView listView;
	NewsListAdapter adapter;
	List<NewsInfoAbs> newsList;
	private ImageView logoView;
	
	boolean loading = false;
	int loadMode = 0;
	boolean loadingMore = false;
	int currentPage = 1;
	
	final void updateViewState(){
		if(newsList.size()>0){
			logoView.setVisibility(View.GONE);
		}else{
			logoView.setVisibility(View.VISIBLE);
		}
		
		// Under 20 items only pull-down refresh is offered; 20 or more also allows pulling from
		// the end.
		if(newsList.size()<20){
			listView.setMode(Mode.PULL_FROM_START);
		}else{
			listView.setMode(Mode.BOTH);
		}
	}
	
	@Override
	public void loadData(){
		if(newsList.size() == 0){
			// The adapter gets the new list object, since newsList is replaced rather than filled.
			newsList = NewsRepository.loadReadNews(catId);
			adapter.setData(newsList);
			adapter.notifyDataSetChanged();
		}
		
		updateViewState();
		
		long currentMillis = System.currentTimeMillis();
		// Each category keeps its own timestamp, e.g. catId "5" reads "lastRefreshTime5"; the
		// default 0 means a first run always counts as stale.
		long lastRefreshMillis = PrefsUtil.getLong(getActivity(), "lastRefreshTime"+catId, 0);
		
		// refresh automatically when nothing is cached or the last refresh is over two hours old
		if(newsList.size() == 0 ||
				Math.abs(currentMillis - lastRefreshMillis) > 7200000){
			if(CommonUtils.getNetworkType() != 0){
				// The refresh runs 300 ms later through a Handler on the calling thread, and only
				// when getNetworkType returns a nonzero value.
				new Handler().postDelayed(new NewsAutoRefreshRunnable(this), 300);
			}
		}
	}
	
	public void bindListeners(){
		listView.setOnRefreshListener(new NewsRefreshListener(this));
		listView.setOnLastItemVisibleListener(new NewsLoadMoreListener(this));
		listView.setOnItemClickListener(new NewsItemClickListener(this));
	}
	

	public void loadMore(){
		if(loadingMore)
			return;
		// Set before posting, so repeated last-item events post only one NewsLoadRunnable until
		// the flag is cleared.
		loadingMore = true;
		
		new Handler().postDelayed(new NewsLoadRunnable(this), 200);
	}
	
	public void openNews(String url){
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		openPageWithBundle(NewsActivity.class, bundle);
		getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out_stay);
	}
	
	public void requestNews() {
        // loadMode 0 refreshes from page 1; otherwise the next page is requested, e.g.
        // currentPage 3 asks for page 4.
        if (loadMode == 0) {
            NewsApi.getNewsBefore(catId, 1,
                    new NewsRefreshCallback(this));
        } else {
            NewsApi.getNewsAfter(catId,
                    currentPage + 1, new NewsLoadMoreCallback(this));
        }
    }

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.home_fragment_news, parent, false);
		listView = (PullToRefreshListView)root.findViewById(R.id.home_fragment_news_list);
		logoView = (ImageView)root.findViewById(R.id.home_fragment_news_dazong_logo);
		return root;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		newsList = NewsRepository.loadReadNews(catId);
		adapter = new NewsListAdapter(getActivity(), newsList);
		adapter.setShowImages(true);
		adapter.setEditMode(false);
		listView.setAdapter(adapter);
		// BOTH is only a starting mode; updateViewState below narrows it when fewer than 20 items
		// are shown.
		listView.setMode(Mode.BOTH);
		
		bindListeners();
		updateViewState();
		
	}
}
