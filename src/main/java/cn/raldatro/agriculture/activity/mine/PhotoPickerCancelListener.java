/*
 * Click listener for the photo picker's cancel button, closing the popup it was built with.
 */
package cn.raldatro.agriculture.activity.mine;

import android.view.View;

class PhotoPickerCancelListener implements View.OnClickListener {
    final PhotoPickerPopup popup;

    PhotoPickerCancelListener(PhotoPickerPopup photoPickerPopup) {
        this.popup = photoPickerPopup;
    }

    @Override
    public void onClick(View v) {
        // Uses the same animated close as tapping outside the sheet.
        this.popup.dismissWithAnimation();
    }
}
