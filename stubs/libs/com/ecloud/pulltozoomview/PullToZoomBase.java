/*
 * Stand-in for PullToZoomView (com.ecloud.pulltozoomview), which no registry serves: only the
 * members this app calls. What a pull-to-zoom view offers, and its listener.
 */
package com.ecloud.pulltozoomview;

public interface PullToZoomBase {

    interface OnPullZoomListener {

        /** The header was pulled past the threshold and let go: reload from the start. */
        void onRefresh();

        /** The last row came into view: load the next rows. */
        void onLoad();

        /** The header is pulled by this many pixels beyond its own height. */
        void onPullZooming(int newScrollValue);

        /** The pull was let go. */
        void onPullZoomEnd();

        /** How far the header has scrolled out of view, from 0 (all shown) to 1 (gone). */
        void onScrollHeadProgress(float progress);
    }

    void setOnPullZoomListener(OnPullZoomListener listener);

    /** The reload that onRefresh asked for is done. */
    void resetRefreshing();

    /** The load that onLoad asked for is done. */
    void resetLoading();
}
