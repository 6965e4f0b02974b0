package cn.raldatro.agriculture.activity.home;

import android.view.View;

import cn.raldatro.agriculture.activity.BaseActivity;

/**
 * 频道
 */
public class ChannelActivity extends BaseActivity {
    /**
     * Every hook is empty: no layout is set, and back does not close the screen.
     */
    @Override
    protected void setLayout() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    public void back(View v) {
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }
}
