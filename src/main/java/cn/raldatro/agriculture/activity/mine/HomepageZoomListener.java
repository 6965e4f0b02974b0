/*
 * Connects the pull-to-zoom list to the personal homepage. Pulling down reloads the first page,
 * and reaching the end loads more. The header's scroll progress sets the title's visibility and
 * the title bar's opacity.
 */
package cn.raldatro.agriculture.activity.mine;

import android.graphics.Color;
import android.view.View;

import com.ecloud.pulltozoomview.PullToZoomBase;

class HomepageZoomListener implements PullToZoomBase.OnPullZoomListener {
    final PersonalHomepageActivity activity;

    HomepageZoomListener(PersonalHomepageActivity personalHomepageActivity) {
        this.activity = personalHomepageActivity;
    }

    @Override
    public void onRefresh() {
        this.activity.loadFirstPage();
    }

    @Override
    public void onLoad() {
        this.activity.loadMore();
    }

    @Override
    public void onPullZooming(int newScrollValue) {
    }

    @Override
    public void onPullZoomEnd() {
    }

    @Override
    public void onScrollHeadProgress(float progress) {
        // Progress snaps to 1 above 0.98 and to 0 below 0.02, so the bar ends fully opaque or
        // fully clear. For example, 0.99 gives alpha 255, while 0.5 gives alpha 127, since 255 ×
        // 0.5 is truncated by the int cast.
        if (progress > 0.98) {
            progress = 1.0f;
        } else if (progress < 0.02) {
            progress = 0.0f;
        }
        // The title text shows only above 70% progress.
        if (progress > 0.7) {
            this.activity.titleView.setVisibility(View.VISIBLE);
        } else {
            this.activity.titleView.setVisibility(View.INVISIBLE);
        }
        // Title bar fades in with the scroll progress of the header
        this.activity.titleBarLayout.setBackgroundColor(Color.argb((int) (255.0f * progress), 0, 157, 55));
    }
}
