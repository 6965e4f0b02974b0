/*
 * Runnable that dismisses the popup held by the given PopupAnimationListener, posted after that
 * popup's animation ends.
 */
package cn.raldatro.agriculture.activity.home;

class PopupDismissTask implements Runnable {
    final PopupAnimationListener listener;

    PopupDismissTask(PopupAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.popup.dismiss();
    }
}
