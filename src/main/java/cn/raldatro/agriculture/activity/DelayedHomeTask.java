/*
 * A Runnable that MainActivity posts with an 800 ms delay. Running it calls
 * UpdateChecker.initData.
 */
package cn.raldatro.agriculture.activity;

import cn.raldatro.agriculture.ui.UpdateChecker;

/**
 * 首页延迟执行的任务
 * 
 */
class DelayedHomeTask implements Runnable {
    final MainActivity activity;

    DelayedHomeTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UpdateChecker.initData();
    }
}
