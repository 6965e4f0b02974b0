/*
 * Runnable posted by SearchResultActivity.loadMore that calls fetchPage once the delay has passed.
 */
package cn.raldatro.agriculture.activity.home;

class ResultLoadMoreTask implements Runnable {
    final SearchResultActivity activity;

    ResultLoadMoreTask(final SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.fetchPage();
    }
}
