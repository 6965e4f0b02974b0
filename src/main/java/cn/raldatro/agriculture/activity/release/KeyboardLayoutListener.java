/*
 * On every global layout, treats a root view more than 100 pixels taller than the edit layout as
 * the keyboard being open. It stores that in softInputShown and lets the activity update its
 * toggle.
 */
package cn.raldatro.agriculture.activity.release;

import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ReleaseActivity activity;

    KeyboardLayoutListener(ReleaseActivity activity) {
        this.activity = activity;
    }

    @Override public void onGlobalLayout() {
        int heightDiff = activity.editLayout.getRootView().getHeight() - activity.editLayout.getHeight();
        if (heightDiff > 100) {
            activity.softInputShown = true;
        } else {
            activity.softInputShown = false;
        }
        activity.updateSoftInputIcon();
    }
}
