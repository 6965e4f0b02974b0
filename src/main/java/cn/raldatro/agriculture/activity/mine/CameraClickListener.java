/*
 * Click handler for the popup's camera button: it starts the camera capture, then closes the popup
 * without the exit animation.
 */
package cn.raldatro.agriculture.activity.mine;

import android.view.View;

class CameraClickListener implements View.OnClickListener {
    final PhotoPickerPopup popup;

    CameraClickListener(PhotoPickerPopup photoPickerPopup) {
        this.popup = photoPickerPopup;
    }

    @Override
    public void onClick(View v) {
        this.popup.openCamera();
        this.popup.dismiss();
    }
}
