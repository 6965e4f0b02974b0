/*
 * Stand-in for SwipeBackLayout (me.imid.swipebacklayout), which no registry serves: only the
 * members this app calls, under the short names the app was built against. It keeps its listeners
 * and its on/off flag, and turns a drag from the left edge into a slide of the screen's content
 * that closes the activity once it passes a third of the width.
 */
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class SwipeBackLayout {

    private static final int EDGE_LEFT = 1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_DRAGGING = 1;
    private static final int STATE_SETTLING = 2;
    private static final float CLOSE_PERCENT = 0.3f;

    private final Activity activity;
    private final List<b> listeners = new ArrayList<b>();
    private boolean enabled = true;
    private boolean tracking;
    private boolean dragging;
    private boolean overThreshold;
    private float downX;

    public SwipeBackLayout(Activity activity) {
        this.activity = activity;
    }

    /** Adds a swipe listener. */
    public void a(b listener) {
        listeners.add(listener);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Returns true while a swipe owns the touch, so the activity's views do not get it. */
    public boolean onTouch(MotionEvent ev) {
        if (!enabled) {
            return false;
        }
        View content = activity.findViewById(android.R.id.content);
        int width = content == null ? 0 : content.getWidth();
        float dx = ev.getRawX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float edge = 20 * activity.getResources().getDisplayMetrics().density;
                downX = ev.getRawX();
                tracking = width > 0 && ev.getX() < edge;
                dragging = false;
                overThreshold = false;
                if (tracking) {
                    for (b listener : listeners) {
                        listener.a(EDGE_LEFT);
                    }
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!tracking) {
                    return false;
                }
                if (!dragging && dx > ViewConfiguration.get(activity).getScaledTouchSlop()) {
                    dragging = true;
                    notifyState(STATE_DRAGGING, dx / width);
                }
                if (dragging) {
                    content.setTranslationX(Math.max(0, dx));
                    if (!overThreshold && dx / width >= CLOSE_PERCENT) {
                        overThreshold = true;
                        for (b listener : listeners) {
                            listener.a();
                        }
                    }
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasDragging = dragging;
                tracking = false;
                dragging = false;
                if (!wasDragging) {
                    return false;
                }
                float percent = Math.max(0, dx) / width;
                // Only the distance counts here, and the activity finishes at once. The library
                // also closes on a rightward fling of any length, and it slides the content off
                // the screen before finishing.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && percent >= CLOSE_PERCENT) {
                    notifyState(STATE_SETTLING, percent);
                    activity.finish();
                } else {
                    content.setTranslationX(0);
                    notifyState(STATE_IDLE, 0);
                }
                return true;
            default:
                return dragging;
        }
    }

    private void notifyState(int state, float percent) {
        for (b listener : listeners) {
            listener.a(state, percent);
        }
    }
}
