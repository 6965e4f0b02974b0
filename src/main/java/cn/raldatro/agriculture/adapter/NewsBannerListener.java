/*
 * Implemented by the host of a news banner. onBannerClick gets the position of the tapped page.
 */
package cn.raldatro.agriculture.adapter;

/**
 * Told about the banner of a news list: a tap on a banner page, and a change of the list.
 */
public interface NewsBannerListener {
	void onListChanged();

	void onBannerClick(int position);
}
