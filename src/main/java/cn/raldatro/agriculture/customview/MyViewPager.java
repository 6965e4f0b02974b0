/*
 * Keeps a touch gesture with the pager while it runs sideways, and hands it back to the parent as
 * soon as it turns mostly vertical. It does this by changing the parent's permission to intercept
 * on each down and move event. The event is still passed to the pager in every case.
 */
package cn.raldatro.agriculture.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager for use inside a list (the banner header): horizontal swipes stay with the pager,
 * vertical ones go back to the list.
 */
public class MyViewPager extends ViewPager {
    /**
     * The touch-down point; every later move in the same gesture is measured against it.
     */
    private float downX, downY;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Stops the parent from intercepting from the first touch, so a swipe can't be
                // taken away before its direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A mostly vertical move scrolls the list instead.
                if (Math.abs(ev.getY() - downY) > Math.abs(ev.getX() - downX)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
