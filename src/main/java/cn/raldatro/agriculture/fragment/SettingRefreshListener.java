/*
 * Handles both pulls on the settings list. Each pull stamps the last-updated label, records the
 * direction in fragment.pullDirection and starts a SettingRefreshTask. That task adds items at the
 * top or the bottom when it finishes.
 */
package cn.raldatro.agriculture.fragment;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * pullDirection is 0 for a pull-down and 1 for a pull-up.
 */
class SettingRefreshListener implements
        OnRefreshListener2<ListView> {
    SettingFragment fragment;
    SettingRefreshListener(SettingFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(fragment.getActivity(),
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        // Set before execute() so the task can read it when it ends. A later pull overwrites it
        // for any task still running.
        fragment.pullDirection = 0;
        // Each pull starts a separate task, so overlapping pulls run in parallel.
        new SettingRefreshTask(fragment).execute();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(fragment.getActivity(),
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // The same handling as a pull-down, but with direction 1 the new items go at the end.
        fragment.pullDirection = 1;
        new SettingRefreshTask(fragment).execute();
    }
}
