/*
 * Stand-in for PullToZoomView's list (com.ecloud.pulltozoomview), which no registry serves: only
 * the members this app calls. A ListView whose header grows taller while the list is pulled down
 * at its top; letting go past the threshold asks for a refresh. Scrolling reports how far the
 * header has gone out of view, and reaching the last row asks for more rows.
 *
 * The header comes from the layout: <com.ecloud.pulltozoomview.PullToZoomListView
 * headerView="@layout/..." .../> (an attribute without namespace, read like <include>'s layout).
 */
package com.ecloud.pulltozoomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * While the list rests at its top, half the downward drag is added to the header's height, after
 * one ACTION_CANCEL makes ListView drop its own gesture. Letting go restores the height measured
 * when the pull began. Only an ACTION_UP with at least 60 dp of pull calls onRefresh, and not
 * again until resetRefreshing. onScroll reports header progress only when it changes, and calls
 * onLoad at the last row once per row total until resetLoading; resetRefreshing also clears that
 * total. Without a headerView attribute nothing zooms.
 */
public class PullToZoomListView extends ListView implements PullToZoomBase, AbsListView.OnScrollListener {

    private View headerView;
    private OnPullZoomListener listener;
    private final int threshold;
    private int headerHeight;
    private float downY;
    private int zoom;
    private boolean zooming;
    private boolean refreshing;
    private boolean loading;
    /** The row count when onLoad was last called, so the same end does not ask twice. */
    private int loadedCount = -1;
    private float lastProgress = -1;

    public PullToZoomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        int headerLayout = attrs == null ? 0 : attrs.getAttributeResourceValue(null, "headerView", 0);
        if (headerLayout != 0) {
            headerView = LayoutInflater.from(context).inflate(headerLayout, this, false);
            addHeaderView(headerView);
        }
        super.setOnScrollListener(this);
    }

    @Override
    public void setOnPullZoomListener(OnPullZoomListener listener) {
        this.listener = listener;
    }

    @Override
    public void resetRefreshing() {
        refreshing = false;
        loadedCount = -1;
    }

    @Override
    public void resetLoading() {
        loading = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (action == MotionEvent.ACTION_MOVE && headerView != null) {
            int pull = (int) ((ev.getY() - downY) / 2);
            if (!zooming && pull > 0 && isAtTop()) {
                zooming = true;
                headerHeight = headerView.getHeight();
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            }
            if (zooming) {
                zoom = Math.max(0, pull);
                setHeaderHeight(headerHeight + zoom);
                if (listener != null) {
                    listener.onPullZooming(zoom);
                }
                return true;
            }
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && zooming) {
            boolean refresh = action == MotionEvent.ACTION_UP && zoom >= threshold && !refreshing;
            zooming = false;
            zoom = 0;
            setHeaderHeight(headerHeight);
            if (listener != null) {
                listener.onPullZoomEnd();
                if (refresh) {
                    refreshing = true;
                    listener.onRefresh();
                }
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isAtTop() {
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = headerView.getLayoutParams();
        params.height = height;
        headerView.setLayoutParams(params);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (listener == null) {
            return;
        }
        if (headerView != null && headerView.getHeight() > 0) {
            float progress = firstVisibleItem > 0 ? 1
                    : Math.min(1, Math.max(0, -headerView.getTop() / (float) headerView.getHeight()));
            if (progress != lastProgress) {
                lastProgress = progress;
                listener.onScrollHeadProgress(progress);
            }
        }
        int rows = totalItemCount - getHeaderViewsCount() - getFooterViewsCount();
        if (!loading && rows > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && totalItemCount != loadedCount) {
            loading = true;
            loadedCount = totalItemCount;
            listener.onLoad();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
