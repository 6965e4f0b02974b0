/*
 * Calls the fragment's loadNews when run, so a load can be posted for later.
 */
package cn.raldatro.agriculture.fragment;

class RecommendLoadRunnable implements Runnable {
	RecommendFragment fragment;
	RecommendLoadRunnable(RecommendFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void run() {
		fragment.loadNews();
	}
}
