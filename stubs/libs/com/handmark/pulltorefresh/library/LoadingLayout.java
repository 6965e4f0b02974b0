/*
 * Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library), which no registry
 * serves: the bar shown above or below the list while it is pulled or refreshing, one TextView
 * showing the label of its state and, under it, the last-updated label.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

class LoadingLayout extends TextView implements ILoadingLayout {

    static final int PULL = 0;
    static final int RELEASE = 1;
    static final int REFRESHING = 2;

    private CharSequence pullLabel;
    private CharSequence releaseLabel;
    private CharSequence refreshingLabel;
    private CharSequence lastUpdatedLabel;
    private int state;

    LoadingLayout(Context context, CharSequence pull, CharSequence release, CharSequence refreshing) {
        super(context);
        pullLabel = pull;
        releaseLabel = release;
        refreshingLabel = refreshing;
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER);
        setVisibility(View.GONE);
    }

    /** Shows the bar in the given state, at the given height (or WRAP_CONTENT). */
    void show(int state, int height) {
        this.state = state;
        getLayoutParams().height = height;
        setVisibility(View.VISIBLE);
        requestLayout();
        update();
    }

    void hide() {
        setVisibility(View.GONE);
    }

    private void update() {
        CharSequence label = state == PULL ? pullLabel : state == RELEASE ? releaseLabel : refreshingLabel;
        if (!TextUtils.isEmpty(lastUpdatedLabel)) {
            label = TextUtils.isEmpty(label) ? lastUpdatedLabel : label + "\n" + lastUpdatedLabel;
        }
        setText(label);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        lastUpdatedLabel = label;
        update();
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        // The icon is shown as a still drawable left of the label in this stub; the library's
        // LoadingLayout puts it in its own image view and animates it.
        setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        this.pullLabel = pullLabel;
        update();
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
        update();
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        this.releaseLabel = releaseLabel;
        update();
    }
}
