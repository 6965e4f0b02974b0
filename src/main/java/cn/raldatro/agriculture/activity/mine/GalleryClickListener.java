/*
 * Click handler for the popup's gallery button: it launches the image picker with request code 0,
 * then closes the popup at once.
 */
package cn.raldatro.agriculture.activity.mine;

import android.view.View;

class GalleryClickListener implements View.OnClickListener {
    final PhotoPickerPopup popup;

    GalleryClickListener(PhotoPickerPopup photoPickerPopup) {
        this.popup = photoPickerPopup;
    }

    @Override
    public void onClick(View v) {
        this.popup.pickFromGallery();
        this.popup.dismiss();
    }
}
