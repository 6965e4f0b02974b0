/*
 * A click on the head image hides the keyboard and opens a new photo picker anchored to that
 * image, which replaces the activity's earlier picker reference.
 */
package cn.raldatro.agriculture.activity.mine;

import android.view.View;

class SetInfoEditClickListener implements View.OnClickListener {
    final SetSimpleInfo activity;

    SetInfoEditClickListener(SetSimpleInfo setSimpleInfo) {
        this.activity = setSimpleInfo;
    }

    @Override
    public void onClick(View v) {
        this.activity.hideSoftInput(null);
        this.activity.headPicker = null;
        this.activity.headPicker = new PhotoPickerPopup(this.activity, this.activity.headImage);
    }
}
