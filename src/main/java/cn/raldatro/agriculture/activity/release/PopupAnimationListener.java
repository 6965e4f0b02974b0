/*
 * Listens to the popup's exit animation and, when it ends, posts DismissPopupRunnable 10 ms later
 * on a new Handler. The window therefore closes only after the animation has played.
 */
package cn.raldatro.agriculture.activity.release;

import android.os.Handler;
import android.view.animation.Animation;

class PopupAnimationListener implements Animation.AnimationListener {
    final LabelPopupWindow popup;

    PopupAnimationListener(LabelPopupWindow popup) {
        this.popup = popup;
    }

    @Override public void onAnimationStart(Animation animation) {
    }

    @Override public void onAnimationRepeat(Animation animation) {
    }

    @Override public void onAnimationEnd(Animation animation) {
        new Handler().postDelayed(new DismissPopupRunnable(this), 10);
    }
}
