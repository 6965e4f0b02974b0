/*
 * Runnable wrapper around DiscussActivity.loadMore, so a load can be posted or scheduled as a
 * task.
 */
package cn.raldatro.agriculture.activity.home;

class DiscussReloadTask implements Runnable {
    final DiscussActivity activity;

    DiscussReloadTask(DiscussActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Defers loadMore until the task runs.
        activity.loadMore();
    }
}
