/*
 * Runnable that puts SearchResultActivity's result list into its refreshing state, used to start
 * the first load without a user pull.
 */
package cn.raldatro.agriculture.activity.home;

class ResultAutoRefreshTask implements Runnable {
    final SearchResultActivity activity;

    ResultAutoRefreshTask(final SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.resultList.setRefreshing();
    }
}
