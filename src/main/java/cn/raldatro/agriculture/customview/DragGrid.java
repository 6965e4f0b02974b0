/*
 * Lets the user long-press a grid item and shows a scaled, translucent bitmap of it in a separate
 * window that follows the finger, while the other items slide to make room. onInterceptTouchEvent
 * records each press and installs a DragLongClickListener built from that event. While the overlay
 * exists and dragPosition is valid, each move repositions the overlay using raw screen coordinates
 * and shifts the neighbouring items one cell each. Release or cancel removes the overlay and
 * switches the DragGridAdapter into drag mode. onMeasure reports a very tall height so that every
 * row is laid out.
 */
package cn.raldatro.agriculture.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;

import cn.raldatro.agriculture.adapter.DragGridAdapter;
import cn.raldatro.agriculture.ui.DisplayUtil;

public class DragGrid extends GridView {

    public DragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDragSettings(context);
    }

    /**
     * 拖动项在原始的GridView中的位置
     */
    public int dragPosition;

    /**
     * 按下的位置
     */
    public int startX, startY, lastX, lastY;

    /**
     * 原始的位置
     */
    int originPosition;

    // 目标位置：目标拖动的位置
    int targetPosition;

    /**
     * 拖动的View
     */
    private View dragView = null;

    ViewGroup dragContainer = null;

    /**
     * 最小滑动位置
     */
    public static int minDragPosition = 0;

    // 拖动项View的边距
    private int horizontalPadding = 15;
    /**
     * Both paddings start in dp and are converted once to pixels by initDragSettings; e.g. 15 dp
     * at density 2 becomes 30 px.
     */
    private int verticalPadding = 15;

    int initialX, initialY;
    // 拖动的手指离拖动项左右边的距离
    int touchOffsetX, touchOffsetY;

    // 单项的高度和宽度
    int itemHeight;
    /**
     * itemWidth and itemHeight must be set and nonzero before moveDragItems runs, because it
     * divides the paddings by them.
     */
    int itemWidth;

    int itemCount;
    int rowCount;
    int remainderCount;
    Vibrator vibrator;

    private WindowManager windowManager = null;
    private WindowManager.LayoutParams layoutParams = null;

    String lastAnimationInfo;
    private int animatedPosition;

    /**
     * The row-edge checks in moveDragItems use the literal 4 and 3, so a different column count
     * needs those values changed as well.
     */
    int numColumns = 4;
    /**
     * When true, moving the finger moves only the overlay and leaves the other items in place.
     */
    boolean scrollDisabled = false;
    /**
     * The overlay is drawn at 1.2 times the bitmap size; e.g. a 100 by 80 bitmap gives a 120 by 96
     * window.
     */
    private double scaleFactor = 1.2;

    /**
     * 移除拖动项的View
     */
    private void removeDragView() {
        // dragView also serves as the flag that an overlay window is attached, so it is cleared
        // right after removal and a second call removes nothing.
        if (dragView != null) {
            windowManager.removeView(dragView);
            dragView = null;
        }
    }

    /**
     * 实时更新dragView的位置
     */
    private void updateDragViewPosition(int originX, int originY, int x, int y) {

        if (dragView != null) {
            layoutParams.alpha = 0.6f;
            // x and y are raw screen coordinates; subtracting the touch offsets keeps the grab
            // point under the finger, e.g. raw x 400 with offset 30 puts the overlay's left edge
            // at 370.
            layoutParams.x = x - touchOffsetX;
            layoutParams.y = y - touchOffsetY;
            windowManager.updateViewLayout(dragView, layoutParams);
        }
    }

    // ===============拖动模式===========================

    /**
     * 结束拖动模式
     */
    final void endDragMode() {
        ((DragGridAdapter) getAdapter()).setDragMode(false);
    }

    /**
     * 开始拖动模式
     */
    private void startDragMode(int x, int y) {
        // 拖到的最终位置
        targetPosition = pointToPosition(x, y);
        // targetPosition holds the item under the release point, or INVALID_POSITION if there is
        // none; notifyDataSetChanged rebinds the items so they show drag mode.
        DragGridAdapter adapter = (DragGridAdapter) getAdapter();
        adapter.setDragMode(true);
        adapter.notifyDataSetChanged();

    }

    /**
     * Offsets are fractions of the view's own size, so 1.0 moves one item width or height;
     * fill-after keeps the item at its shifted spot after the 300 ms run.
     */
    public Animation createTranslateAnimation(float toX, float toY) {
        TranslateAnimation ta  = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, toX,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, toY);
        ta.setFillAfter(true);
        ta.setDuration(ANIMATION_DURATION);
        return ta;
    }

    // 动画时长
    private final static long ANIMATION_DURATION = 300;

    /**
     * 拖动改变位置
     *
     * @param x
     * @param y
     */
    public void moveDragItems(int x, int y) {

        // 取得其他项的坐标，向后或者向前滑动
        int newPosition = pointToPosition(x, y);
        // 可以向任意不为头部的地方移动
        boolean canDrag = newPosition > minDragPosition - 1 && newPosition != INVALID_POSITION;

        // The position must be at least minDragPosition and a real item; e.g. with minDragPosition
        // 2, positions 0 and 1 are refused, and nothing happens while the finger stays over the
        // dragged item.
        if (!canDrag || newPosition == dragPosition) {
            return;
        }
        targetPosition = newPosition;

        // Shifts are always measured from the original slot to the slot under the finger, not from
        // the previous move.
        if (dragPosition != originPosition) {
            dragPosition = originPosition;
        }
        int shiftCount = 0;
        if (dragPosition == originPosition || dragPosition != targetPosition) {
            // shiftCount is the signed slot distance, positive toward later items; e.g. moving
            // from 2 to 5 gives 3 items to animate.
            shiftCount = targetPosition - dragPosition;
        }
        if (shiftCount == 0)
            return;

        // 需要移动的项目的总数
        int absCount = Math.abs(shiftCount);

        // 不是原位置才移动
        if (newPosition != dragPosition) {

            // 隐藏拖动的项目，因为适配器的关系，无法删除，只能隐藏
            ViewGroup dragItem = ((ViewGroup) getChildAt(dragPosition));
            // getChildAt takes the adapter position as a child index, which matches only while the
            // first child is item 0.
            dragItem.setVisibility(View.INVISIBLE);

            // 移动距离按单项尺寸换算为比例
            float stepX = (float) horizontalPadding / itemWidth + 1.0f;
            float stepY = (float) verticalPadding / itemHeight + 1.0f;
            Log.d("x_vlaue", "x_vlaue = " + stepX);
            for (int i = 0; i < absCount; i++) {
                float toX, toY;
                if (shiftCount > 0) {
                    animatedPosition = dragPosition + i + 1;
                    // 同一行内左移一个即可
                    if (dragPosition / numColumns == animatedPosition / numColumns) {
                        toY = 0;
                        toX = -stepX;
                    } else {
                        // An item in column 0 wraps to the previous row's last column, moving 3
                        // steps right and one up; e.g. from 2 to 5, item 3 moves left, item 4
                        // wraps to row 0 column 3, and item 5 moves left.
                        if (animatedPosition%4 == 0) {
                            // 行首项移到上一行末尾
                            toX = 3 * stepX;
                            toY = -stepY;
                        }else {
                            toY = 0;
                            toX = -stepX;
                        }
                    }
                } else {
                    // Moving backward, the items between target and origin move one cell forward;
                    // e.g. from 5 to 2, item 4 moves right, item 3 in the last column wraps to row
                    // 1 column 0 (3 steps left, one down), and item 2 moves right.
                    animatedPosition = dragPosition - i - 1;

                    if (dragPosition / numColumns == animatedPosition / numColumns) {
                        toX = stepX;// 向右移动一个即可显示
                        toY = 0;
                    } else {
                        if ((animatedPosition+1) % 4 == 0) {
                            // 行尾项移到下一行开头
                            toX = -3 * stepX;
                            toY = stepY;
                        }else {
                            toX = stepX;// 向右移动一个即可显示
                            toY = 0;
                        }
                    }
                }
                ViewGroup viewChild = (ViewGroup) getChildAt(animatedPosition);
                Animation ani = createTranslateAnimation(toX,toY);
                viewChild.startAnimation(ani);
                // Only the animation on the item at targetPosition has its string form kept; every
                // animation gets an end listener that is given this grid.
                if (animatedPosition == targetPosition)
                    lastAnimationInfo = ani.toString();
                ani.setAnimationListener(new AnimationEndListener(this));
            }
        }
    }

    /**
     * Called from the constructor, so the dp paddings become pixels once per instance.
     */
    public void initDragSettings(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        horizontalPadding = DisplayUtil.dpToPx(horizontalPadding, context);
        verticalPadding = DisplayUtil.dpToPx(verticalPadding, context);
    }

    public void showDragView(Bitmap bm, int x, int y) {
        // Any earlier overlay is removed first, so at most one exists at a time.
        removeDragView();

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;

        // Uses the same offset rule as updateDragViewPosition, so the overlay does not jump on the
        // first move.
        layoutParams.x = x - touchOffsetX;
        layoutParams.y = y - touchOffsetY;

        layoutParams.width = (int) (scaleFactor * bm.getWidth());
        layoutParams.height = (int) (scaleFactor * bm.getHeight());

        // 设置layout的flag
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE // 不能抢占聚焦点
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        layoutParams.format = PixelFormat.TRANSLUCENT; // 透明
        // With no window animation the overlay appears and disappears at once.
        layoutParams.windowAnimations = 0;

        ImageView iv = new ImageView(getContext());
        iv.setImageBitmap(bm);

        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // FLAG_NOT_TOUCHABLE lets touches pass through the overlay to the grid, which keeps
        // receiving the move and release events; update and remove rely on the window manager
        // fetched here.
        windowManager.addView(iv, layoutParams);
        dragView = iv;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only the press is recorded here; returning super's result means the grid does not take
        // touches away from its children on its own.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            startX = (int) ev.getX();
            startY = (int) ev.getY();
            lastX = (int) ev.getX();
            lastY = (int) ev.getY();
            // 设置项目长按监听
            setDragLongClickListener(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 虚拟一个很长的尺寸
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // AT_MOST with a huge size lets GridView measure to the full height of all rows; the shift
        // by 2 keeps the value inside MeasureSpec's size bits.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Drag handling runs only while an overlay exists and the pressed position is valid;
        // otherwise the event goes only to GridView's normal handling.
        if (dragView != null && dragPosition != INVALID_POSITION) {
            super.onTouchEvent(ev);
            int action = ev.getAction();
            int touchX = (int) ev.getX();
            int touchY = (int) ev.getY();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    startX = (int) ev.getX();
                    lastX = (int) ev.getX();
                    startY = (int) ev.getY();
                    lastY = (int) ev.getY();
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // On release (or a cancelled gesture) the overlay goes away, drag mode starts at
                    // that point and parents may intercept again.
                    removeDragView();
                    startDragMode(touchX, touchY);
                    requestDisallowInterceptTouchEvent(false);
                    break;

                case MotionEvent.ACTION_MOVE:
                    // The overlay follows raw screen coordinates, while hit testing in
                    // moveDragItems uses the view-local touchX and touchY.
                    int x = (int) ev.getRawX();
                    int y = (int) ev.getRawY();
                    updateDragViewPosition(touchX, touchY, x, y);

                    if (!scrollDisabled) {
                        moveDragItems(touchX, touchY);
                    }
                    if (pointToPosition(touchX, touchY) != INVALID_POSITION) {
                    }
                    break;

                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    public void setDragLongClickListener(MotionEvent event) {
        // A new listener is built on every press, so the long click carries that press's event.
        setOnItemLongClickListener(new DragLongClickListener(this, event));
    }

}
