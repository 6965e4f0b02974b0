/*
 * OK-button handler of the label popup that sets the selected ids, comma-joined, as the release
 * activity's tags, then closes the popup.
 */
package cn.raldatro.agriculture.activity.release;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final LabelPopupWindow popup;

    SubmitClickListener(LabelPopupWindow popup) {
        this.popup = popup;
    }

    @Override public void onClick(View v) {
        String tagIds = popup.joinSelectedIds();
        popup.releaseActivity.setTags(tagIds);
        popup.dismissWithAnimation();
    }
}
