/*
 * Shows the user's favorite news in a pull-to-refresh list and lets them check items and delete
 * them. The list object `newsList` is handed to a `NewsListAdapter` in `initViews`. `onResume`
 * always refetches page 1 through `FavoriteReplaceCallback`. Later loads go through `loadMore`,
 * which posts a `FavoriteReloadTask`, and `loadNews`, which picks page 1 or `page` + 1 from
 * `loadedPages`. The `mode` field switches between browsing and an edit mode: pulling is disabled,
 * the adapter shows check states and a delete bar appears whose button follows `checkedCount`.
 */
package cn.raldatro.agriculture.activity.mine;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldatro.agriculture.R;
import cn.raldatro.agriculture.activity.BaseActivity;
import cn.raldatro.agriculture.activity.home.NewsActivity;
import cn.raldatro.agriculture.adapter.NewsListAdapter;
import cn.raldatro.agriculture.api.NewsApi;
import cn.raldatro.agriculture.bean.NewsInfoAbs;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏
 */
public class FavoriteActivity extends BaseActivity {

    PullToRefreshListView listView;

    NewsListAdapter adapter;

    /**
     * The same list object the adapter was built with, so changes to its contents are what the
     * list shows after the adapter is notified.
     */
    List<NewsInfoAbs> newsList;

    /**
     * Last page number fetched; once `loadedPages` is non-zero, `loadNews` asks for `page` + 1, so
     * `page` 3 leads to a request for page 4.
     */
    int page = 1;

    /**
     * Zero means nothing is loaded yet, so `loadNews` asks for page 1 with `FavoriteLoadCallback`
     * rather than the next page with `FavoriteLoadMoreCallback`.
     */
    int loadedPages = 0;

    /**
     * Guard set by `loadMore` so that only one reload task is posted while it stays true.
     */
    boolean loading = false;

    int normalMode = 0;

    private int editMode = 1;

    /**
     * Starts in browsing mode; `loadMore` compares it with `editMode` to decide whether to load at
     * all.
     */
    int mode = normalMode;

    private Button editBtn;

    private Button finishBtn;

    private Button deleteBtn;

    private RelativeLayout deleteLayout;

    private TextView deleteNumView;

    /**
     * Number of checked items while editing; reset to 0 on entering edit mode and shown by
     * `updateDeleteInfo`.
     */
    int checkedCount = 0;


    @Override
    protected void setLayout() {
        setContentView(R.layout.favorite_activity);
    }

    /**
     * Opens `NewsActivity` with the link under the key "url" and slides it in from the right.
     */
    public void openNews(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        openActivity(NewsActivity.class, bundle);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out_stay);
    }

    @Override
    protected void initViews() {
        editBtn = (Button) findViewById(R.id.favorite_activity_edit_list);
        finishBtn = (Button) findViewById(R.id.favorite_activity_finish_list);
        deleteBtn = (Button) findViewById(R.id.favorite_activity_del_btn);
        deleteLayout = (RelativeLayout) findViewById(R.id.favorite_activity_del_rl);
        deleteNumView = (TextView) findViewById(R.id.favorite_activity_del_num);
        listView = (PullToRefreshListView) findViewById(R.id.favorite_activity_list);
        newsList = new ArrayList<>();
        adapter = new NewsListAdapter(this, newsList);
        adapter.setShowLabel(false);
        listView.setAdapter(adapter);
        // `BOTH` enables pull-down and pull-up gestures, which `editListAction` turns off and
        // `finishListAction` restores.
        listView.setMode(Mode.BOTH);
        ILoadingLayout startLabels = listView
                .getLoadingLayoutProxy();
        // Blank labels and a null drawable leave the pull header and footer with no text or icon.
        startLabels.setLastUpdatedLabel("");
        startLabels.setPullLabel("");
        startLabels.setRefreshingLabel("");
        startLabels.setReleaseLabel("");
        startLabels.setLoadingDrawable(null);
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    protected void initListeners() {
        // Each listener is given this activity so it can reach the public methods below.
        listView.setOnRefreshListener(new FavoriteRefreshListener(this));
        listView.setOnLastItemVisibleListener(new FavoriteLastItemListener(this));
        listView.setOnItemClickListener(new FavoriteItemClickListener(this));
    }

    @Override
    protected void initData() {
    }

    /**
     * Collects the ids of checked items as strings. With none checked it only leaves edit mode and
     * sends no request.
     */
    public void delFavorite(View v) {
        List<String> list = new ArrayList<>();
        for (NewsInfoAbs item : newsList) {
            if (item.isCheckState()) {
                list.add(item.getId() + "");
            }
        }
        if (list.size() == 0) {
            finishListAction(null);
        } else {
            NewsApi.deleteFavorites(list, new FavoriteActionCallback(this));
        }
    }

    /**
     * The delete button is enabled only for a positive count, and the count is shown as text; 3
     * checked items show "3" with the button enabled.
     */
    public void updateDeleteInfo() {
        if (checkedCount <= 0) {
            deleteBtn.setEnabled(false);
        } else {
            deleteBtn.setEnabled(true);
        }
        deleteNumView.setText(checkedCount + "");
    }

    /**
     * Pulling is disabled so no refresh runs while items are being checked. The count is reset
     * before `updateDeleteInfo`, so the delete button starts disabled.
     */
    public void editListAction(View v) {
        listView.setMode(Mode.DISABLED);
        deleteLayout.setVisibility(View.VISIBLE);
        checkedCount = 0;
        editBtn.setVisibility(View.GONE);
        finishBtn.setVisibility(View.VISIBLE);
        mode = editMode;
        adapter.setEditMode(true);
        adapter.notifyDataSetChanged();
        updateDeleteInfo();
    }

    public void loadMore() {
        // In edit mode a refresh is ended at once without loading, so the list does not stay in
        // its refreshing state.
        if (mode == editMode) {
            listView.onRefreshComplete();
        } else {
            if (!loading) {
                loading = true;
                // The 10 ms delay runs the reload later on this thread's looper, not inside the
                // listener call.
                new Handler().postDelayed(new FavoriteReloadTask(this), 10);
            }
        }
    }

    /**
     * Undoes `editListAction`: pull gestures return, the delete bar and finish button hide, and
     * the adapter leaves edit mode.
     */
    public void finishListAction(View v) {
        listView.setMode(Mode.BOTH);
        deleteLayout.setVisibility(View.GONE);
        editBtn.setVisibility(View.VISIBLE);
        finishBtn.setVisibility(View.GONE);
        mode = normalMode;
        adapter.setEditMode(false);
        adapter.notifyDataSetChanged();
    }

    public void loadNews() {
        if (loadedPages == 0) {
            NewsApi.getFavorites(1, new FavoriteLoadCallback(this));
        } else {
            NewsApi.getFavorites(page + 1, new FavoriteLoadMoreCallback(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start and on every return to this screen, for example back from
        // `NewsActivity`, so the list is always refetched from page 1. `initData` loads nothing
        // itself.
        NewsApi.getFavorites(1, new FavoriteReplaceCallback(this));
    }
}
