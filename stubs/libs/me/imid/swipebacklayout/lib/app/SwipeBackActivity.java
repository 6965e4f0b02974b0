/*
 * Stand-in for SwipeBackActivity (me.imid.swipebacklayout), which no registry serves: only the
 * members this app calls, under the short names the app was built against. A FragmentActivity
 * whose touches first go to its SwipeBackLayout, so a drag from the left edge closes it.
 */
package me.imid.swipebacklayout.lib.app;

import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class SwipeBackActivity extends FragmentActivity {

    private SwipeBackLayout swipeBackLayout;
    private boolean swiping;

    /** Returns the swipe-back layout of this activity. */
    public SwipeBackLayout m() {
        if (swipeBackLayout == null) {
            swipeBackLayout = new SwipeBackLayout(this);
        }
        return swipeBackLayout;
    }

    /** Turns swiping back on or off. */
    public void b(boolean enable) {
        m().setEnabled(enable);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean wasSwiping = swiping;
        swiping = m().onTouch(ev);
        if (swiping && !wasSwiping) {
            // The views under the finger got the start of this gesture: tell them it is over.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
        }
        return swiping || super.dispatchTouchEvent(ev);
    }
}
