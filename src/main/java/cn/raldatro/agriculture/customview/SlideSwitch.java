/*
 * Draws a two-state switch and flips it on a tap that starts and ends inside the view.
 * performClick toggles the shared on flag, redraws and reports 1 or 0 to the listener. onDraw
 * reads the same flag to pick the track color and the knob side.
 */
package cn.raldatro.agriculture.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An on/off switch: a rounded track, green when on and grey when off, with the knob at the
 * matching end. A tap flips it and tells the listener; setStatus only sets it.
 */
public class SlideSwitch extends View {
    private static final int ON_COLOR = 0xFF009D37;
    private static final int OFF_COLOR = 0xFFCCCCCC;

    /**
     * The single piece of state, read both by onDraw and when building the listener's status
     * value.
     */
    private boolean on;
    private SlideSwitchListener listener;
    /**
     * Reused on every draw, so onDraw allocates nothing per frame.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public SlideSwitch(Context context) {
        super(context);
        setClickable(true);
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public SlideSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    public void setOnSwitchChangedListener(SlideSwitchListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the state without telling the listener; callers invalidate to redraw.
     */
    public void setStatus(boolean on) {
        this.on = on;
    }

    @Override
    public boolean performClick() {
        // Runs first so that any click listener and accessibility event still fire before the
        // toggle.
        super.performClick();
        on = !on;
        invalidate();
        if (listener != null) {
            listener.onSwitchChanged(this, on ? 1 : 0);
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A release outside the switch cancels the tap.
            if (event.getX() >= 0 && event.getX() <= getWidth()
                    && event.getY() >= 0 && event.getY() <= getHeight()) {
                performClick();
            }
        }
        // Every other event is consumed, so the view keeps getting the gesture through to
        // ACTION_UP.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 52 by 30 dp unless the parent's measure spec says otherwise; at density 2 that
        // is 104 by 60 pixels.
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight();
        float radius = height / 2;
        track.set(0, 0, getWidth(), height);
        paint.setColor(on ? ON_COLOR : OFF_COLOR);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(0xFFFFFFFF);
        // The knob centre sits one radius in from the chosen end. For a 104 by 60 view the radius
        // is 30, so the knob is at x 74 when on and x 30 when off, and its own radius is 30 minus
        // 6, which is 24.
        float knobX = on ? getWidth() - radius : radius;
        canvas.drawCircle(knobX, radius, radius - height / 10, paint);
    }
}
