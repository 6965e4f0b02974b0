/*
 * Task that is posted once the closing animation ends; it reaches the popup through the listener
 * that created it and dismisses it with no further animation.
 */
package cn.raldatro.agriculture.activity.common;

/**
 * 无动画关闭popupWindow
 */
class DismissRunnable implements Runnable {
    final DismissAnimationListener listener;

    DismissRunnable(DismissAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.popup.dismiss();
    }
}
