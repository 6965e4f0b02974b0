/*
 * Runnable that calls FavoriteActivity.loadNews when run, so a reload can be posted or scheduled.
 */
package cn.raldatro.agriculture.activity.mine;

class FavoriteReloadTask implements Runnable {

    final FavoriteActivity activity;

    FavoriteReloadTask(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadNews();
    }

}
