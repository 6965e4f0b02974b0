/*
 * Shows the recommended news of one category, with a banner pager and search button in a header
 * above the rows. On view creation the list starts from NewsRepository's stored news and the
 * banner from stored banner data, and then pull-to-refresh, load-more, item clicks and a single
 * banner slide task are wired. Loads go through scheduleLoad, which queues one delayed
 * RecommendLoadRunnable at a time. loadNews uses loadMode to choose between a full refresh (banner
 * plus page 1) and the next page. updateEmptyState keeps the logo and the allowed pull directions
 * in step with the list size.
 */
package cn.raldatro.agriculture.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.raldatro.agriculture.R;
import cn.raldatro.agriculture.activity.home.NewsActivity;
import cn.raldatro.agriculture.adapter.NewsBannerListener;
import cn.raldatro.agriculture.adapter.NewsImagePagerAdapter;
import cn.raldatro.agriculture.adapter.NewsListAdapter;
import cn.raldatro.agriculture.api.NewsApi;
import cn.raldatro.agriculture.bean.NewsInfoAbs;
import cn.raldatro.agriculture.customview.MyViewPager;
import cn.raldatro.agriculture.data.NewsRepository;
import cn.raldatro.agriculture.ui.CommonUtils;
import cn.raldatro.agriculture.ui.DisplayUtil;
import cn.raldatro.agriculture.util.PrefsUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RecommendFragment extends BaseNewsFragment implements NewsBannerListener
{
    PullToRefreshListView pullListView;

    NewsListAdapter newsAdapter;
    List<NewsInfoAbs> newsList;

    // 推荐新闻列表顶部banner图
    View bannerHeader;
    MyViewPager bannerPager;
    TextView bannerTitle;

    List<NewsInfoAbs> bannerList;
    NewsImagePagerAdapter bannerAdapter;
    // 圆点数组
    List<View> dotViews;
    Timer bannerTimer;
    TimerTask bannerTimerTask;
    // 当前banner的页码
    int currentBanner = 0;

    boolean refreshing = false;
    // 0是刷新，其他为加载更多
    int loadMode = 0;
    /**
     * While this is true, scheduleLoad posts nothing, so at most one delayed load is queued at a
     * time.
     */
    boolean loadScheduled = false;
    BannerPageChangeListener bannerPageListener;
    /**
     * Page number that load more builds on: loadNews asks for pageNumber + 1, so it starts at 1 to
     * match the refresh request for page 1.
     */
    int pageNumber = 1;
    private ImageButton searchButton;
    private ImageView logoImage;

    Handler handler = new RecommendHandler(this);

    /**
     * Gathers the five fixed dot views from the banner header in order, so dot i stands for banner
     * page i. bannerList and currentBanner must already be set, because updateDots reads both.
     */
    private void initDots(View bannerHeader)
    {
        dotViews = new ArrayList<>();
        dotViews.add(bannerHeader.findViewById(R.id.v_dot0));
        dotViews.add(bannerHeader.findViewById(R.id.v_dot1));
        dotViews.add(bannerHeader.findViewById(R.id.v_dot2));
        dotViews.add(bannerHeader.findViewById(R.id.v_dot3));
        dotViews.add(bannerHeader.findViewById(R.id.v_dot4));

        updateDots();
    }

    /**
     * 更新小圆点UI
     */
    void updateDots()
    {
        // A dot is hidden when its index has no banner and shown otherwise, and only the current
        // page's dot is full size. Example: with 3 banners and currentBanner 1, dots 0 to 2 are
        // visible with dot 1 at scale 1 and dots 0 and 2 at 0.8, while dots 3 and 4 are gone.
        // Banners past the fifth get no dot.
        for(int i = 0;i<dotViews.size();i++){
            if(i >= bannerList.size()){
                dotViews.get(i).setVisibility(View.GONE);
            }else{
                dotViews.get(i).setVisibility(View.VISIBLE);
            }
            if(i == currentBanner){
                dotViews.get(i).setScaleX(1f);
                dotViews.get(i).setScaleY(1f);
            } else{
                dotViews.get(i).setScaleX(0.8f);
                dotViews.get(i).setScaleY(0.8f);
            }
        }
    }

    /**
     * 更新滑动列表的可更新状态
     */
    final void updateEmptyState(){
        // The logo shows only while the list has no rows.
        if(newsList.size() > 0){
            logoImage.setVisibility(View.GONE);
        }else{
            logoImage.setVisibility(View.VISIBLE);
        }
        // 20 rows count as a full page. With 19 rows only pull-down refresh is offered, and with
        // 20 or more, pulling up can also load more.
        if(newsList.size() < 20){
            // 不足一页，只允许加载更新
            pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else{
            // 满一页，允许加载更多
            pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    private void initBanner()
    {
        bannerHeader = View.inflate(getActivity(), R.layout.home_fragment_page_image, null);
        bannerPager = (MyViewPager) bannerHeader.
                findViewById(R.id.home_fragment_pager_image);
        bannerTitle = (TextView) bannerHeader.findViewById(R.id.home_fragment_pager_title);
        searchButton = (ImageButton) bannerHeader.findViewById(R.id.search_bar_image_btn);

        // banner 数据
        bannerList = NewsRepository.loadBanner(catId);

        // Runs after bannerList is assigned, because updateDots reads its size.
        initDots(bannerHeader);

        // 初始化banner
        bannerAdapter = new NewsImagePagerAdapter(getActivity(), bannerList);

        // Taps on banner images come back to this fragment's onBannerClick.
        bannerAdapter.setOnImageClickListener(this);

        bannerPager.setAdapter(bannerAdapter);

        bannerPageListener = new BannerPageChangeListener(this);
        bannerPager.setOnPageChangeListener(bannerPageListener);

        // The header takes list position 0, ahead of every news row; it is no row itself, so a tap
        // beside the banner opens nothing.
        pullListView.getRefreshableView().addHeaderView(bannerHeader, null, false);
        // Runs after the header is added, so the negative offset in scrollToTop lands on the
        // header row.
        scrollToTop();

        // Needs at least one banner entry, with a non-null thumb on the first one. An empty first
        // thumb makes the header INVISIBLE, which keeps its space in the list, unlike GONE.
        if(bannerList.get(0).getThumb().equals("")){
            bannerHeader.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onListChanged()
    {
        // Recomputes logo visibility and pull modes from the current newsList size whenever the
        // list reports a change.
        updateEmptyState();
    }

    @Override
    public void onBannerClick(int position)
    {
        CommonUtils.logDefault(position + "被点击");

        // position indexes bannerList directly, so it must be a valid banner index.
        openUrl(bannerList.get(position).getUrl());
    }

    /**
     * 滚动到顶部，且隐藏搜索栏
     */
    public void scrollToTop()
    {
        // The list is fetched before the null check. The check only protects the dp-to-pixel
        // conversion, which needs the activity as its context.
        ListView listView = this.pullListView.getRefreshableView();

        if (getActivity() == null){
            return;
        }
        // Position 0 is the banner header. A negative top offset of 34 dp pushes it up, so its top
        // strip, the search bar, sits above the visible area.
        listView.setSelectionFromTop(0, -DisplayUtil.dpToPx(34, getActivity()));

        CommonUtils.logDefault("隐藏搜索栏");
    }

    /**
     * Must run after initBanner, which sets searchButton, and after newsList is loaded, because
     * both are read here.
     */
    public void initListeners(){
        pullListView.setOnRefreshListener(new RecommendRefreshListener(this));
        pullListView.setOnLastItemVisibleListener(new RecommendLoadMoreListener(this));
        pullListView.setOnItemClickListener(new RecommendItemClickListener(this));

        // 设定轮播任务
        bannerTimer = new Timer();
        bannerTimerTask = new BannerSlideTask(this);
        // Timer.schedule with a delay alone runs BannerSlideTask once, 5000 ms later, on the
        // timer's own thread.
        bannerTimer.schedule(bannerTimerTask, 5000);

        searchButton.setOnClickListener(new SearchClickListener(this));

        // Auto-refresh needs a network type other than 0, plus either an empty list or more than 2
        // hours (7,200,000 ms) since the stored lastRefreshTime. A missing value defaults to 0, so
        // a first run counts as stale. Math.abs also treats a clock set back by more than 2 hours
        // as stale.
        if((newsList.size() == 0
                || Math.abs(System.currentTimeMillis() -
                PrefsUtil.getLong(getActivity(), "lastRefreshTime", 0)) > 2 * 60 * 60 * 1000)
                && CommonUtils.getNetworkType() != 0){
            // 如果上次更新时间距离当前超过了2个小时，则自动更新一次
            // 或者当前列表没有任何内容,则自动加载一次
            new Handler().postDelayed(new RecommendAutoRefreshRunnable(this), 500);
        }
    }

    public void openUrl(String url){
        // 打开文字或新闻链接
        Bundle args = new Bundle();
        args.putString("url", url);
        openPageWithBundle(NewsActivity.class, args);
        // The transition is overridden right after the start call inside openPageWithBundle, so it
        // applies to NewsActivity opening.
        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out_stay);
    }
    /**
     * 延时执行加载任务
     */
    public void scheduleLoad(){
        if(!loadScheduled){
            loadScheduled = true;
            // new Handler() binds to the looper of the calling thread, so RecommendLoadRunnable
            // runs on that thread 200 ms later.
            new Handler().postDelayed(new RecommendLoadRunnable(this), 200);
        }
    }

    public void loadBanner()
    {
        // 读取banner新闻
        NewsApi.getNewsByPosid(catId,
                new RecommendTopCallback(this));
    }
    // 开始加载news
    public void loadNews(){
        // Mode 0 reloads the banner and page 1 together. Any other mode only fetches the next
        // page.
        if(loadMode == 0){
            loadBanner();
            // 读取新闻
            NewsApi.getNewsBefore(catId, 1,
                    new RecommendRefreshCallback(this));
        }else{
            // Example: after page 1 has loaded and pageNumber is 1, load more requests page 2.
            NewsApi.getNewsAfter(catId, pageNumber + 1,
                    new RecommendLoadMoreCallback(this));
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.home_fragment_news, container,
                false);
        // 获取新闻列表
        pullListView = (PullToRefreshListView) rootView.findViewById(R.id.home_fragment_news_list);

        // updateEmptyState reads logoImage, so it must be found here, before onViewCreated calls
        // that method.
        logoImage = (ImageView) rootView.findViewById(R.id.home_fragment_news_dazong_logo);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // 新闻数据初始化
        this.newsList = NewsRepository.loadReadNews(catId);

        newsAdapter = new NewsListAdapter(getActivity(),
                newsList);

        newsAdapter.setRecommendStyle(true);
        newsAdapter.setShowCategory(false);

        pullListView.setAdapter(this.newsAdapter);
        // BOTH is only the starting mode. updateEmptyState below narrows it to pull-from-start
        // when fewer than 20 rows are loaded.
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);

        // initBanner must come before initListeners, which uses searchButton, and before the
        // onPageSelected call, which uses bannerPageListener.
        initBanner();

        initListeners();

        updateEmptyState();
        // 设置当前的索引标签
        bannerPageListener.onPageSelected(0);
    }

}
