package cn.raldatro.agriculture.activity.home;

class DiscussReloadTask implements Runnable {
    final DiscussActivity activity;

    DiscussReloadTask(DiscussActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Defers fetchPage until the task runs.
        activity.fetchPage();
    }
}
