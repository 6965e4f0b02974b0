/*
 * Shows a count on the news page's discussion badge, making the badge visible for positive counts
 * and capping the text at "999+".
 */
package cn.raldatro.agriculture.activity.home;

import android.view.View;

import cn.raldatro.agriculture.callback.ValueHandler;

class BadgeCountCallback extends ValueHandler {

    final NewsActivity activity;

    BadgeCountCallback(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleValue(Object value) {
        updateBadge((Integer) value);
    }

    public void updateBadge(Integer countNum) {
        // Null, zero and negative counts change nothing here, and the badge is never hidden by
        // this code. For example, 42 shows "42" and 1500 shows "999+".
        if (countNum != null && countNum > 0) {
            activity.discussNumView.setVisibility(View.VISIBLE);
            int count = countNum.intValue();
            if (count > 999) {
                activity.discussNumView.setText("999+");
            } else {
                activity.discussNumView.setText(count + "");
            }
        }
    }
}
