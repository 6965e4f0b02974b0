/*
 * Starts a drag on a long press. It is built from the touch-down event, so it knows where the
 * finger first went down. On a long press at or after DragGrid.minDragPosition, it writes the drag
 * state into the grid: the positions, the cell size, the grid shape and the touch offsets. It then
 * snapshots the cell into a bitmap, hands the bitmap to grid.showDragView, hides the real cell and
 * stops parents from intercepting the touch.
 */
package cn.raldatro.agriculture.customview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A long press on a channel starts its drag: the cell is hidden and a floating copy of it follows
 * the finger from the point where it went down.
 */
class DragLongClickListener implements AdapterView.OnItemLongClickListener {
    final DragGrid grid;
    // Read at once: the system reuses MotionEvent objects after they are handled.
    final int downX, downY, downRawX, downRawY;

    DragLongClickListener(DragGrid grid, MotionEvent event) {
        this.grid = grid;
        downX = (int) event.getX();
        downY = (int) event.getY();
        downRawX = (int) event.getRawX();
        downRawY = (int) event.getRawY();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Channels before minDragPosition stay where they are.
        if (position < DragGrid.minDragPosition) {
            // Returning false leaves the long press unhandled.
            return false;
        }
        grid.dragPosition = position;
        grid.originPosition = position;
        grid.targetPosition = position;
        grid.itemWidth = view.getWidth();
        grid.itemHeight = view.getHeight();
        grid.itemCount = grid.getCount();
        // Example: 10 items in 4 columns give 2 full rows and a remainder of 2 items in the last
        // row.
        grid.rowCount = grid.itemCount / grid.numColumns;
        grid.remainderCount = grid.itemCount % grid.numColumns;
        grid.initialX = downX;
        grid.initialY = downY;
        // The floating copy keeps the touched point of the cell under the finger.
        grid.touchOffsetX = downX - view.getLeft();
        grid.touchOffsetY = downY - view.getTop();

        // Each side is at least 1, because createBitmap rejects a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Vibration is skipped when the grid has no vibrator.
        if (grid.vibrator != null) {
            grid.vibrator.vibrate(50);
        }
        grid.showDragView(bitmap, downRawX, downRawY);
        // The cell is hidden only after the copy is shown, so its slot looks empty while the copy
        // moves.
        view.setVisibility(View.INVISIBLE);
        // Keeps parent views from taking over the moves that follow.
        grid.requestDisallowInterceptTouchEvent(true);
        // Returning true consumes the long press.
        return true;
    }
}
