/*
 * Click handler for the popup's cancel button. A click starts the popup's animated close through
 * dismissWithAnimation, so repeated clicks start at most one closing animation.
 */
package cn.raldatro.agriculture.activity.common;

import android.view.View;

/**
 * 点击取消事件
 */
class CancelClickListener implements View.OnClickListener {
    final OperatePopupWindow popup;
    final ImagePreviewActivity activity;

    CancelClickListener(OperatePopupWindow popup, ImagePreviewActivity activity) {
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        popup.dismissWithAnimation();
    }
}
