/*
 * Shows two pull-to-refresh lists: subscription categories (contents, from cache and then the
 * network) and the user's subscribed items (subscribeInfos, from local storage and then the
 * network, in pages). Category loads go straight to NewsApi with SubscribeContentCallback. Item
 * loads go through scheduleLoad, which posts one delayed DelayedLoadRunnable while requesting is
 * false, and loadSubscribes uses loadMode to choose SubscribeListCallback for page 1 or
 * SubscribeMoreCallback for the next page. Those callbacks clear requesting and end the refresh
 * indicator. SubscribeChangeReceiver lives as long as the view and reloads on subscription, login
 * and logout broadcasts.
 */
package cn.raldatro.agriculture.fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldatro.agriculture.R;
import cn.raldatro.agriculture.activity.home.NewsActivity;
import cn.raldatro.agriculture.activity.mine.PersonalHomepageActivity;
import cn.raldatro.agriculture.adapter.SubscribeAdapter;
import cn.raldatro.agriculture.adapter.SubscribeContentAdapter;
import cn.raldatro.agriculture.api.NewsApi;
import cn.raldatro.agriculture.application.MyApplication;
import cn.raldatro.agriculture.bean.SubscribeContent;
import cn.raldatro.agriculture.bean.SubscribeInfoAbs;
import cn.raldatro.agriculture.data.NewsRepository;
import cn.raldatro.agriculture.data.SubscribeCache;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class SubscribeFragment extends BaseNewsFragment
{
    // 头部元素
    private Button headerAddButton;

    private Button addButton;
    PullToRefreshListView contentListView;
    PullToRefreshListView subscribeListView;

    // 第一个列表
    SubscribeContentAdapter contentAdapter;
    List<SubscribeContent> contents;

    // 第二个列表
    SubscribeAdapter subscribeAdapter;
    List<SubscribeInfoAbs> subscribeInfos;

    /**
     * True from scheduleLoad until SubscribeListCallback or SubscribeMoreCallback finishes. While
     * it is true, scheduleLoad posts nothing, so only one item request runs at a time.
     */
    boolean requesting = false;
    /**
     * Refresh resets this to 1 and load more increments it before the request.
     * SubscribeMoreCallback steps it back when the result is null or the request fails.
     */
    int page = 1;

    // 0是刷新/改变订阅时触发，1是滚到底部/上拉时
    int loadMode = 0;

    private SubscribeChangeReceiver changeReceiver;

    // 空的布局
    private RelativeLayout emptyLayout;

    /**
     * Called from onViewCreated after subscribeListView has its adapter. The header's button leads
     * to subscription management.
     */
    private void initHeader(){
        View header = View.inflate(getActivity(),
                R.layout.subscribe_fragment_table_head, null);

        headerAddButton = (Button) header.
                findViewById(R.id.subscribe_fragment_table_head_add_btn);
        headerAddButton.setOnClickListener(new HeaderAddClickListener(this));

        // The header takes the first position of subscribeListView. It is not selectable, so it
        // never reaches the item click listener.
        subscribeListView.getRefreshableView().addHeaderView(header, null, false);
    }
    public void openPersonalHomepage(int position){
        // position is the row id passed by SubscribeItemClickListener and must index contents. The
        // category fields reach PersonalHomepageActivity under fixed keys, with request code 100
        // for the result.
        SubscribeContent info = this.contents.get(position);
        // 打开个人中心
        Bundle args = new Bundle();
        args.putString("catId", info.getCatid());
        args.putString("catName", info.getCatname());
        args.putString("catDes", info.getDescription());
        args.putString("catImageUrl", info.getImage());
        args.putString("catSub", info.getSub());
        openPageForResult(PersonalHomepageActivity.class, args, 100);
    }
    /**
     * Refreshes both lists: categories right away, and subscribed items after scheduleLoad's 200
     * ms delay, using loadMode as it stands when the runnable runs.
     */
    public void reloadAll(){
        loadContents();
        scheduleLoad();
    }
    public void loadContents(){
        // updateViews runs before the request, so visibility and pull mode match the current
        // subscribeInfos while categories load.
        updateViews();
        // 读取第一个表格
        NewsApi.getSubCategories(1, new SubscribeContentCallback(this));
    }
    public void openUrl(String url){
        Bundle args = new Bundle();
        args.putString("url", url);
        openPageWithBundle(NewsActivity.class, args);
    }
    public void updateViews(){
        // The empty layout replaces the subscription list when the user is logged out (status 0)
        // or has no subscriptions. Any other status with items shows the list.
        if(MyApplication.getInstance().getLoginStatus() == 0 ||
                subscribeInfos.size() == 0){
            emptyLayout.setVisibility(View.VISIBLE);
            subscribeListView.setVisibility(View.GONE);
        }else {
            emptyLayout.setVisibility(View.GONE);
            subscribeListView.setVisibility(View.VISIBLE);
        }
        // 20 items count as a full page. Below that only pull-down refresh is offered, and from 20
        // on, pull-up load more is offered too.
        if(subscribeInfos.size() < 20){
            subscribeListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }else{
            subscribeListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }
    public void initListeners(){
        addButton.setOnClickListener(new AddClickListener(this));
        contentListView.setOnItemClickListener(new SubscribeItemClickListener(this));
        contentListView.setOnRefreshListener(new SubscribeRefreshListener(this));

        subscribeListView.setOnRefreshListener(new SubscribePullRefreshListener(this));
        subscribeListView.setOnLastItemVisibleListener(new SubscribeLastItemListener(this));
        subscribeListView.setOnItemClickListener(new SubscribeItemUrlListener(this));
    }
    /**
     * Calls made while a load is pending or in flight are dropped. DelayedLoadRunnable runs 200 ms
     * later on the calling thread's looper and reads loadMode only then.
     */
    public void scheduleLoad(){
        if(!requesting){
            requesting = true;
            new Handler().postDelayed(new DelayedLoadRunnable(this), 200);
        }
    }

    public void loadSubscribes(){
        // Mode 0 replaces the list through SubscribeListCallback, and any other mode appends
        // through SubscribeMoreCallback. Example: with page 2 loaded, mode 1 requests page 3.
        if(loadMode == 0){
            // 重头加载
            this.page = 1;
            NewsApi.getMySubscriptions(this.page, new SubscribeListCallback(this));
        }else{
            // 加载更多
            this.page++;
            NewsApi.getMySubscriptions(this.page, new SubscribeMoreCallback(this));
        }
    }

    public void saveSubscribes(){
        // 刷新后，要保存订阅列表
        NewsRepository.clearSubscribes();
        NewsRepository.saveSubscribes(this.subscribeInfos);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.subscribe_fragment, container, false);

        addButton = (Button)rootView.findViewById(R.id.subscribe_fragment_main_add_btn);

        contentListView = (PullToRefreshListView)rootView.findViewById(R.id.subscribe_fragment_main_list1);
        subscribeListView = (PullToRefreshListView) rootView.
                findViewById(R.id.subscribe_fragment_main_list2);
        emptyLayout = (RelativeLayout)rootView.findViewById(R.id.subscribe_fragment_list1);
        addButton.setAlpha(0.5f);

        TextView title = (TextView)rootView.findViewById(R.id.common_head_layout_title);

        ImageButton backBtn = (ImageButton)rootView.findViewById(R.id.common_head_layout_back_btn);

        backBtn.setVisibility(View.GONE);

        title.setText("订阅");
        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        // The receiver from onViewCreated goes with the view; a new view registers its own.
        getActivity().unregisterReceiver(changeReceiver);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Both lists start from local data, so rows can show before the network answers.
        this.contents = SubscribeCache.loadSubscribeContent();

        contentAdapter = new SubscribeContentAdapter(getActivity(), contents);
        contentListView.setAdapter(this.contentAdapter);

        subscribeInfos = NewsRepository.loadSubscribes();
        subscribeAdapter = new SubscribeAdapter(getActivity(), subscribeInfos);

        subscribeListView.setAdapter(this.subscribeAdapter);
        // BOTH is only the starting mode. updateViews narrows it to pull-from-start when fewer
        // than 20 items are present.
        subscribeListView.setMode(PullToRefreshBase.Mode.BOTH);

        initHeader();
        // Uses addButton, both list views and both adapters, so it runs after they are all set.
        initListeners();

        // 注册广播，订阅改变时会发送相应
        this.changeReceiver = new SubscribeChangeReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.raldatro.agriculture.subscribeChange");
        filter.addAction("cn.raldatro.agriculture.userLoginSuccess");
        filter.addAction("cn.raldatro.agriculture.userLogout");

        // Registered on the activity, so broadcasts arrive while this view exists. onDestroyView
        // unregisters this same instance.
        getActivity().registerReceiver(changeReceiver, filter);

        // Status 0 loads categories only, and any other status also reloads subscribed items.
        if(MyApplication.getInstance().getLoginStatus() == 0){
            // 未登录状态，需要从网络下载订阅分类
            loadContents();
        }else{
            // 登录状态, 从本地和网络下载，更新订阅列表
            reloadAll();
        }
    }


}
