/*
 * Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library), which no registry
 * serves: only the members this app calls. The texts and icon of a pull's loading bar.
 */
package com.handmark.pulltorefresh.library;

import android.graphics.drawable.Drawable;

public interface ILoadingLayout {

    void setLastUpdatedLabel(CharSequence label);

    void setLoadingDrawable(Drawable drawable);

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
