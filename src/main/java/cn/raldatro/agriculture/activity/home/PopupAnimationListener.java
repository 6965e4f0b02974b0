/*
 * When the popup's animation ends, posts a PopupDismissTask 10 ms later to dismiss
 * NewsSettingsPopup. Start and repeat events are ignored.
 */
package cn.raldatro.agriculture.activity.home;

import android.os.Handler;
import android.view.animation.Animation;

class PopupAnimationListener implements Animation.AnimationListener {
    final NewsSettingsPopup popup;

    PopupAnimationListener(final NewsSettingsPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The Handler binds to the calling thread's looper, and animation callbacks arrive on the
        // UI thread, so the dismissal runs there.
        new Handler().postDelayed(new PopupDismissTask(this), 10);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
