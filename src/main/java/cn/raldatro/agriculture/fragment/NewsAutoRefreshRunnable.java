/*
 * Marks the news fragment as loading and starts its list's refresh animation, so this can be
 * posted to run later.
 */
package cn.raldatro.agriculture.fragment;

class NewsAutoRefreshRunnable implements Runnable {
	NewsFragment fragment;
	NewsAutoRefreshRunnable(NewsFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.loading = true;
		fragment.listView.setRefreshing();
	}
}
