/*
 * A tap outside the button sheet plays the slide-out animation, which dismisses the popup when it
 * ends.
 */
package cn.raldatro.agriculture.activity.mine;

import android.view.View;

class OtherAreaClickListener implements View.OnClickListener {
    final PhotoPickerPopup popup;

    OtherAreaClickListener(PhotoPickerPopup photoPickerPopup) {
        this.popup = photoPickerPopup;
    }

    @Override
    public void onClick(View v) {
        this.popup.dismissWithAnimation();
    }
}
