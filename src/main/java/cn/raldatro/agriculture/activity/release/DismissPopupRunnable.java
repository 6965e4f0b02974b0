/*
 * Performs the actual dismiss of the label popup window, posted by PopupAnimationListener once the
 * exit animation has ended.
 */
package cn.raldatro.agriculture.activity.release;

class DismissPopupRunnable implements Runnable {
    final PopupAnimationListener animationListener;

    DismissPopupRunnable(PopupAnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    @Override public void run() {
        animationListener.popup.dismiss();
    }
}
