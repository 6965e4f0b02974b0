/*
 * Stand-in for SwipeBackLayout's swipe listener (me.imid.swipebacklayout), which no registry
 * serves: only the members this app calls, under the short names the app was built against.
 */
package me.imid.swipebacklayout.lib;

public interface b {

    /** The drag has passed the distance at which releasing closes the screen. */
    void a();

    /** A touch started on the left edge; the argument is the edge, 1 for the left one. */
    void a(int edge);

    /** The drag state changed (0 idle, 1 dragging, 2 settling); percent is the share moved. */
    void a(int state, float percent);
}
