/*
 * Click handler for the popup's area outside the button panel. A click there closes the popup with
 * its exit animation, the same way the cancel button does.
 */
package cn.raldatro.agriculture.activity.common;

import android.view.View;

/**
 * 点击弹窗外部事件
 */
class OutsideClickListener implements View.OnClickListener {
    final OperatePopupWindow popup;
    final ImagePreviewActivity activity;

    OutsideClickListener(OperatePopupWindow popup, ImagePreviewActivity activity) {
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        popup.dismissWithAnimation();
    }
}
