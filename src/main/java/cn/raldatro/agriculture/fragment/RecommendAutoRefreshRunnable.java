/*
 * Flags the recommend fragment as refreshing and starts its list's refresh animation, so this can
 * be posted later.
 */
package cn.raldatro.agriculture.fragment;

class RecommendAutoRefreshRunnable implements Runnable {
	RecommendFragment fragment;
	RecommendAutoRefreshRunnable(RecommendFragment fragment){
		this.fragment=fragment;
	}
	public void run() {
		fragment.refreshing = true;
		fragment.pullListView.setRefreshing();
	}
}
