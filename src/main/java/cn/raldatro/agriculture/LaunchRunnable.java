/*
 * Started on its own thread, it reads firstRun (true when never stored), waits 800 ms on a first
 * run or 2000 ms otherwise, then sends what 1 or 2 to the activity's handler; an interrupt only
 * ends the wait early and the message still goes out.
 */
package cn.raldatro.agriculture;

import android.os.Message;

import cn.raldatro.agriculture.util.PrefsUtil;

class LaunchRunnable implements Runnable {
    final LaunchActivity activity;

    LaunchRunnable(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean isFirst = PrefsUtil.getBoolean(activity, "firstRun", true);
        long time = isFirst ? 800 : 2000;
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Message message = new Message();
        if (isFirst) {
            message.what = 1;
        } else {
            message.what = 2;
        }
        activity.handler.sendMessage(message);
    }
}
