/*
 * Shows a pull-to-refresh list through NewsListAdapter, filled with fifteen entries from
 * createPlaceholderItem. onCreateView finds the list view. onViewCreated then fills the entries,
 * sets the adapter and the pull mode, and attaches SettingRefreshListener. initRefresh therefore
 * needs newsListView to be found first.
 */
package cn.raldatro.agriculture.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.raldatro.agriculture.R;
import cn.raldatro.agriculture.adapter.NewsListAdapter;
import cn.raldatro.agriculture.bean.NewsInfoAbs;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SettingFragment extends Fragment
{

    PullToRefreshListView newsListView;

    NewsListAdapter listAdapter;

    List<NewsInfoAbs> items;

    int pullDirection= 0;

    String[] imageUrls = new String[]
            {
                    "http://tupian.enterdesk.com/2014/xll/03/10/1/gaoyue5.jpg.200.151.jpg",
                    "http://img5.duitang.com/uploads/item/201502/27/20150227115413_KmjaQ.thumb.224_0.jpeg",
                    "http://img4.duitang.com/uploads/blog/201402/12/20140212121303_nGhr2.thumb.224_0.jpeg"
            };

    long lastUpdate = 0;

    public void initRefresh(){
        newsListView.setOnRefreshListener(new SettingRefreshListener(this));
    }

    public NewsInfoAbs createPlaceholderItem(){
        return null;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.setting_fragment_activity, container,
                false);
        // 获取新闻列表
        newsListView = (PullToRefreshListView) rootView.findViewById(R.id.test_pull_refresh_list);

        return rootView;
    }


    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        items = new ArrayList<>();

        // Adds fifteen entries, one per row. Whatever createPlaceholderItem returns is added
        // unchanged.
        for(int i = 0;i<15;i++){
            items.add(createPlaceholderItem());
        }

        listAdapter = new NewsListAdapter(getActivity(), items);

        newsListView.setAdapter(listAdapter);

        // Enables both pull directions before initRefresh attaches the listener that answers them.
        newsListView.setMode(PullToRefreshBase.Mode.BOTH);

        initRefresh();
    }


}
