/*
 * Reports the outcome of a share as a short toast on the news activity, naming the platform in
 * each message.
 */
package cn.raldatro.agriculture.activity.home;

import android.widget.Toast;

import cn.raldatro.agriculture.ui.CommonUtils;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareResultListener implements UMShareListener {

    final NewsActivity activity;

    ShareResultListener(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        // The WEIXIN_FAVORITE target is a save rather than a share, so it gets its own wording.
        // name() returns the enum constant's name.
        if (platform.name().equals("WEIXIN_FAVORITE")) {
            Toast.makeText(activity, platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        Toast.makeText(activity, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        // The throwable may be null. Only a non-null one is logged, under the "throw" event with
        // its message.
        if (t != null) {
            CommonUtils.logEvent("throw", "throw:" + t.getMessage());
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        Toast.makeText(activity, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
    }
}
