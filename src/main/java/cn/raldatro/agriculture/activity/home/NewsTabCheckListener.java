/*
 * Turns a checked radio button in NewsSettingsPopup into a font level: the index of the matching
 * font button, 0 to 3, is passed to setFontLevel.
 */
package cn.raldatro.agriculture.activity.home;

import android.widget.RadioGroup;

class NewsTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final NewsSettingsPopup popup;
    final NewsActivity activity;

    NewsTabCheckListener(NewsSettingsPopup popup, NewsActivity activity) {
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the first four buttons are compared, and a checked id matching none of them leaves
        // the font level unchanged.
        for (int i = 0; i < 4; i++) {
            if (checkedId == popup.fontButtons[i].getId()) {
                popup.activity.setFontLevel(i);
                break;
            }
        }
    }
}
