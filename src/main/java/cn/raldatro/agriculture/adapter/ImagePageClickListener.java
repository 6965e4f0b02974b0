/*
 * Forwards a tap on one banner page to the adapter's listener.
 */
package cn.raldatro.agriculture.adapter;

import android.view.View;

/**
 * Passes a tap on a banner page to the adapter's listener with the page's position.
 */
class ImagePageClickListener implements View.OnClickListener {
	final NewsImagePagerAdapter adapter;
	/**
	 * Fixed when the listener is made, one per page. clickListener is read only at tap time, so a
	 * listener set later still gets the taps.
	 */
	final int position;

	ImagePageClickListener(NewsImagePagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// No listener set means taps are ignored.
		if (adapter.clickListener != null) {
			adapter.clickListener.onBannerClick(position);
		}
	}
}
