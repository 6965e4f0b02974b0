package cn.raldatro.agriculture.fragment;

/**
 * Wraps fragment.requestNews() so it can be posted to run later.
 */
class NewsLoadRunnable implements Runnable {
	NewsFragment fragment;
	NewsLoadRunnable(NewsFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void run() {
		fragment.requestNews();
	}
}
