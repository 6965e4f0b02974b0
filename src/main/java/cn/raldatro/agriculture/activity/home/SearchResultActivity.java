/*
 * Search results screen that reads the keyword from the launching intent and lists matching news
 * in a pull-to-refresh list, loading pages through NewsApi.search. Pull-down, pull-up and reaching
 * the last row set loadMode and call loadMore. loadMore posts fetchPage after 200 ms unless a load
 * is running, and the page callbacks clear loading once the response arrives. A tap opens the
 * item's URL in NewsActivity.
 */
package cn.raldatro.agriculture.activity.home;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import cn.raldatro.agriculture.R;
import cn.raldatro.agriculture.activity.BaseActivity;
import cn.raldatro.agriculture.adapter.NewsListAdapter;
import cn.raldatro.agriculture.api.NewsApi;
import cn.raldatro.agriculture.bean.NewsInfoAbs;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果
 */
public class SearchResultActivity extends BaseActivity {
    private String keyword;
    PullToRefreshListView resultList; //结果列表
    List<NewsInfoAbs> newsItems;
    NewsListAdapter adapter;
    /**
     * Page of the latest request; fetchPage sets it before each request, and
     * ResultNextPageCallback steps it back on a null page.
     */
    int page = 1;   //当前加载页
    int loadMode = 0; //0: pull_to_fresh 1: 加载下一页
    /**
     * True from loadMore until a page callback runs, so requests never overlap.
     */
    boolean loading = false;

    @Override
    protected void setLayout() {
        setContentView(R.layout.search_result_activity);
    }

    @Override
    protected void initViews() {
        // The launching intent must carry a "bundle" extra holding "key", since getBundleExtra
        // returns null when that extra is absent.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        keyword = bundle.getString("key");
        //结果列表
        resultList = (PullToRefreshListView) findViewById(R.id.search_result_activity_list);
        newsItems = new ArrayList<NewsInfoAbs>();
        adapter = new NewsListAdapter(this, newsItems);
        resultList.setAdapter(adapter);
        resultList.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        resultList.setOnRefreshListener(new ResultRefreshListener(
                this));
        resultList.setOnLastItemVisibleListener(
                new ResultLoadMoreListener(this));
        resultList.setOnItemClickListener(
                new ResultItemClickListener(this));

        //自动刷新
        // After 500 ms the list enters its refreshing state, so results load without a user pull.
        new Handler().postDelayed(new ResultAutoRefreshTask(this), 500);
    }

    public void loadMore() {
        // Calls while a load is posted or in flight are dropped; e.g. reaching the last row during
        // a pull-down refresh starts no second request.
        if (!loading) {
            loading = true;
            new Handler().postDelayed(new ResultLoadMoreTask(this), 200);
        }
    }

    public void fetchPage() {
        // Mode 0 restarts at page 1 and replaces the results; otherwise page is advanced before
        // the request, so a failed next page must step it back.
        if (loadMode == 0) {
            page = 1;
            NewsApi.search(keyword, page, new ResultFirstPageCallback(this));
        } else {
            page += 1;
            NewsApi.search(keyword, page, new ResultNextPageCallback(this));
        }
    }

    /**
     * 打开搜索到的新闻
     * @param url 新闻Url
     */
    public void openNews(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        openActivity(NewsActivity.class, bundle);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out_stay);
    }

    @Override
    public void back(View view) {
        finish();
    }
}
