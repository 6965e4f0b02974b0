/*
 * Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library), which no registry
 * serves: only the members this app calls. A vertical LinearLayout holding a loading bar, the
 * refreshable view and a second loading bar. Pulling down while the view is at its start (or up
 * while it is at its end, in Mode.BOTH) shows the bar; releasing it past the threshold starts a
 * refresh, which calls the refresh listener and lasts until onRefreshComplete.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Where the library scrolls a loading bar back smoothly once a refresh ends, this stub hides both
 * bars at once in onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which ends may be pulled: none, the start only, or both. */
    public enum Mode {
        DISABLED, PULL_FROM_START, BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private final T refreshableView;
    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    private final int touchSlop;
    private final int threshold;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private boolean refreshing;
    /** 1 while pulling from the start, -1 from the end, 0 otherwise. */
    private int pulling;
    private float downX;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The refreshable view is built from the same attributes and keeps padding and background.
        setPadding(0, 0, 0, 0);
        setBackground(null);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A release past this fixed 56dp starts a refresh; the library instead measures the pull
        // against the loading bar's own height.
        threshold = (int) (56 * context.getResources().getDisplayMetrics().density);
        // These bar labels are fixed strings here, where the library reads them from its string
        // resources and so follows the device language.
        headerLayout = new LoadingLayout(context, "下拉刷新", "松开刷新", "正在刷新...");
        footerLayout = new LoadingLayout(context, "上拉加载更多", "松开加载更多", "正在加载...");
        refreshableView = createRefreshableView(context, attrs);
        refreshableView.setId(View.NO_ID);
        refreshableView.setVisibility(View.VISIBLE);
        addView(headerLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(refreshableView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    /** Both loading bars at once. */
    public final ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                headerLayout.setLastUpdatedLabel(label);
                footerLayout.setLastUpdatedLabel(label);
            }

            @Override
            public void setLoadingDrawable(Drawable drawable) {
                headerLayout.setLoadingDrawable(drawable);
                footerLayout.setLoadingDrawable(drawable);
            }

            @Override
            public void setPullLabel(CharSequence label) {
                headerLayout.setPullLabel(label);
                footerLayout.setPullLabel(label);
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                headerLayout.setRefreshingLabel(label);
                footerLayout.setRefreshingLabel(label);
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                headerLayout.setReleaseLabel(label);
                footerLayout.setReleaseLabel(label);
            }
        };
    }

    /** Shows the start bar refreshing and calls the listener, as a pull from the start would. */
    public final void setRefreshing() {
        if (!refreshing) {
            startRefreshing(true);
        }
    }

    public final void onRefreshComplete() {
        refreshing = false;
        headerLayout.hide();
        footerLayout.hide();
    }

    private void startRefreshing(boolean fromStart) {
        refreshing = true;
        (fromStart ? headerLayout : footerLayout).show(LoadingLayout.REFRESHING, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (fromStart) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    /** Follows a gesture; true once it has become a pull. */
    private boolean watchPull(MotionEvent ev) {
        if (refreshing || (onRefreshListener == null && onRefreshListener2 == null)) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            pulling = 0;
        } else if (pulling == 0 && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - downX)) {
                if (dy > 0 && mode != Mode.DISABLED && isReadyForPullStart()) {
                    pulling = 1;
                } else if (dy < 0 && mode == Mode.BOTH && isReadyForPullEnd()) {
                    pulling = -1;
                }
            }
        }
        return pulling != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return watchPull(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (!watchPull(ev)) {
            // Keep the gesture when the refreshable view did not take it, so a pull can start.
            return action == MotionEvent.ACTION_DOWN && !refreshing
                    && (onRefreshListener != null || onRefreshListener2 != null);
        }
        LoadingLayout bar = pulling > 0 ? headerLayout : footerLayout;
        int distance = (int) Math.max(0, (ev.getY() - downY) * pulling / 2);
        if (action == MotionEvent.ACTION_MOVE) {
            bar.show(distance >= threshold ? LoadingLayout.RELEASE : LoadingLayout.PULL, distance);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            boolean fromStart = pulling > 0;
            pulling = 0;
            if (action == MotionEvent.ACTION_UP && distance >= threshold) {
                startRefreshing(fromStart);
            } else {
                bar.hide();
            }
        }
        return true;
    }
}
