/*
 * Animation listener that finishes the popup's animated close. When the closing animation ends, it
 * posts a DismissRunnable, which removes the window itself.
 */
package cn.raldatro.agriculture.activity.common;

import android.os.Handler;
import android.view.animation.Animation;

/**
 * 关闭popupWindow动画监听器
 */
class DismissAnimationListener implements Animation.AnimationListener {
    final OperatePopupWindow popup;

    DismissAnimationListener(OperatePopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The real dismiss runs 10 ms later from the handler queue, not inside this animation
        // callback; new Handler() binds to the calling thread's looper.
        new Handler().postDelayed(new DismissRunnable(this), 10);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
