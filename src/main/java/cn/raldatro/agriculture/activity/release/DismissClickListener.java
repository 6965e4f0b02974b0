/*
 * Click handler that starts the label popup's animated close; LabelPopupWindow attaches it to its
 * surrounding area.
 */
package cn.raldatro.agriculture.activity.release;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final LabelPopupWindow popup;

    DismissClickListener(LabelPopupWindow popup) {
        this.popup = popup;
    }

    @Override public void onClick(View v) {
        popup.dismissWithAnimation();
    }
}
