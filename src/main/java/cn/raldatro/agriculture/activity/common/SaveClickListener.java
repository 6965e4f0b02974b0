/*
 * Click handler for the popup's save button. It saves the bitmap shown in the popup's PhotoView
 * through the activity, then closes the popup at once without the exit animation.
 */
package cn.raldatro.agriculture.activity.common;

import android.view.View;

/**
 * 点击保存事件
 */
class SaveClickListener implements View.OnClickListener {
    final OperatePopupWindow popup;
    final ImagePreviewActivity activity;

    SaveClickListener(OperatePopupWindow popup, ImagePreviewActivity activity) {
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        popup.activity.saveImage(popup.photoView);
        popup.dismiss();
    }
}
