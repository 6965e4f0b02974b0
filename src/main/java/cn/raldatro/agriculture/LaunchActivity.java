/*
 * Launch screen: initViews creates a LaunchHandler and starts a thread running LaunchRunnable,
 * whose delayed message makes the handler open the guide or main screen and finish this one;
 * initData keeps the incoming "url" extra, which the handler reads only when that message arrives.
 */
package cn.raldatro.agriculture;

import android.view.View;

import cn.raldatro.agriculture.activity.BaseActivity;

/**
 * 启动页
 */
public class LaunchActivity extends BaseActivity{

    LaunchHandler handler;
    String url;

    private final int guideMessage = 1;//引导页
    private final int mainMessage = 2;//首页

    @Override
    protected void setLayout() {

        setContentView(R.layout.activity_launch);
    }
    /**
     * 子类要实现的方法
     */
    @Override
    protected void initViews() {
        titleBarEnabled = false;
        // Assigned before the thread starts, since LaunchRunnable reads activity.handler once its
        // sleep ends.
        handler = new LaunchHandler(this);
        new Thread(new LaunchRunnable(this)).start();
    }
    @Override
    protected void initListeners() {
    }
    @Override
    protected void initData() {
        url = getIntent().getStringExtra("url");
    }
    @Override
    public void back(View view) {
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
