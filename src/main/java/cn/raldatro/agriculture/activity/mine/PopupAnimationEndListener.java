/*
 * Listens to the sheet's slide-out animation and dismisses the popup only when it ends, so the
 * exit stays visible.
 */
package cn.raldatro.agriculture.activity.mine;

import android.view.animation.Animation;

class PopupAnimationEndListener implements Animation.AnimationListener {
    final PhotoPickerPopup popup;

    PopupAnimationEndListener(PhotoPickerPopup photoPickerPopup) {
        this.popup = photoPickerPopup;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.popup.dismiss();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
