/*
 * Runs when a grid cell animation ends during a drag. It acts only on the animation whose text
 * form matches grid.lastAnimationInfo, which moveDragItems records for the target slot, so the
 * ends of the other cells' animations are ignored.
 */
package cn.raldatro.agriculture.customview;

import android.view.animation.Animation;

import cn.raldatro.agriculture.adapter.DragGridAdapter;

/**
 * Finishes one step of a drag: when the animation of the target slot ends, the dragged channel
 * moves there in the adapter and the next step is measured from its new slot.
 */
class AnimationEndListener implements Animation.AnimationListener {
    /**
     * Reads and writes the drag state fields of the grid, which DragLongClickListener and
     * moveDragItems also set.
     */
    final DragGrid grid;

    AnimationEndListener(DragGrid grid) {
        this.grid = grid;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // moveDragItems stamps only the animation of the target slot into lastAnimationInfo.
        if (!animation.toString().equals(grid.lastAnimationInfo)) {
            return;
        }
        // Cleared first, so a second end event for the same animation cannot move the item twice.
        grid.lastAnimationInfo = null;
        ((DragGridAdapter) grid.getAdapter()).moveItem(grid.originPosition, grid.targetPosition);
        grid.dragPosition = grid.targetPosition;
        grid.originPosition = grid.targetPosition;
    }
}
