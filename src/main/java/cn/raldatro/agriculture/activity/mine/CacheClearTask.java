/*
 * Runs off the UI thread to empty the image loader's disk cache, the temp directory and the stored
 * subscriptions and news. It then sends a message to the settings screen's handler, which closes
 * the dialog and shows the new cache size.
 */
package cn.raldatro.agriculture.activity.mine;

import com.nostra13.universalimageloader.core.ImageLoader;

import cn.raldatro.agriculture.data.NewsRepository;
import cn.raldatro.agriculture.ui.CommonUtils;

class CacheClearTask implements Runnable {
    final AppSettingActivity activity;

    CacheClearTask(AppSettingActivity appSettingActivity) {
        this.activity = appSettingActivity;
    }

    @Override
    public void run() {
        // The half-second pause comes before any deletion; an interrupt is only logged, and
        // clearing goes on.
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        ImageLoader.getInstance().clearDiskCache();
        CommonUtils.deleteRecursively(CommonUtils.getTempDir());
        NewsRepository.clearSubscribes();
        NewsRepository.clearNews();
        this.activity.handler.sendEmptyMessage(0);
    }
}
