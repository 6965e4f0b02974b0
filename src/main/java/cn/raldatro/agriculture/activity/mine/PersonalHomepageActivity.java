/*
 * Homepage for one news category: a header with image, name and description above a
 * `PullToZoomListView` of that category's news. `initViews` reads the category fields from the
 * "bundle" extra, takes `newsList` from `NewsRepository.loadCategoryNews` and binds it to a
 * `NewsListAdapter`. `initData` fills the header from those values and requests fresh category
 * info with `HomepageInfoCallback`. `loadFirstPage` and `loadMore` fetch page 1 or `page` + 1 of
 * the category's news. Leaving by the back button or system back always returns result 200.
 */
package cn.raldatro.agriculture.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldatro.agriculture.R;
import cn.raldatro.agriculture.activity.BaseActivity;
import cn.raldatro.agriculture.activity.home.NewsActivity;
import cn.raldatro.agriculture.adapter.NewsListAdapter;
import cn.raldatro.agriculture.api.NewsApi;
import cn.raldatro.agriculture.application.MyApplication;
import cn.raldatro.agriculture.bean.NewsInfoAbs;
import cn.raldatro.agriculture.data.NewsRepository;

import com.ecloud.pulltozoomview.PullToZoomListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 个人主页
 */
public class PersonalHomepageActivity extends BaseActivity {


    RelativeLayout titleBarLayout;
    TextView titleView;
    private ImageButton subscribeBtn;
    PullToZoomListView listView;

    NewsListAdapter adapter;

    List<NewsInfoAbs> newsList;

    private ImageView headImage;
    private TextView nameView;
    private TextView signView;

    /**
     * Read as strings from the extra; each missing key defaults to "0", so a missing `catSub`
     * shows the subscribe button as activated.
     */
    String catDesc, catName, catId, catImageUrl, catSub;

    /**
     * Last page fetched; `loadMore` asks for `page` + 1.
     */
    int page = 1;

    /**
     * Called at the end of `initViews`, so the header views exist before `initData` calls
     * `updateHeader`.
     */
    private void initHeadViews() {
        headImage = (ImageView) findViewById(R.id.personal_homepage_head_head_image);
        nameView = (TextView) findViewById(R.id.personal_homepage_head_name);
        signView = (TextView) findViewById(R.id.personal_homepage_head_sign);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.personal_homepage_activity);
    }

    public void openNews(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        openActivity(NewsActivity.class, bundle);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out_stay);
    }

    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.personal_homepage_activity_title);
        titleBarLayout = (RelativeLayout) findViewById(R.id.personal_homepage_activity_title_bg);
        subscribeBtn = (ImageButton) findViewById(R.id.personal_homepage_activity_subscribe_btn);
        listView = (PullToZoomListView) findViewById(R.id.personal_homepage_activity_subscribe_list);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // The description is read from the key "catDes".
        catId = bundle.getString("catId", "0");
        catName = bundle.getString("catName", "0");
        catDesc = bundle.getString("catDes", "0");
        catImageUrl = bundle.getString("catImageUrl", "0");
        catSub = bundle.getString("catSub", "0");
        // Title starts blank and gets `catName` in `updateHeader`.
        titleView.setText("");
        subscribeBtn.setVisibility(View.VISIBLE);
        // Cached news for this category fills the list before any network load; the adapter shares
        // this list object.
        newsList = NewsRepository.loadCategoryNews(catId);
        adapter = new NewsListAdapter(this, newsList);
        adapter.setShowLabel(false);
        adapter.setShowCategory(false);
        listView.setAdapter(adapter);
        initHeadViews();
    }

    @Override
    public void back(View v) {
        // The result 200 is set before `finish()` so the caller always receives it.
        setResult(200);
        finish();
    }

    @Override
    protected void initListeners() {
        // Each listener is given this activity so it can reach its public methods.
        listView.setOnItemClickListener(new HomepageItemClickListener(this));
        listView.setOnPullZoomListener(new HomepageZoomListener(this));
        subscribeBtn.setOnClickListener(new SubscribeClickListener(this));
    }

    @Override
    protected void initData() {
        updateHeader();
        // The header is drawn from the extra's values first, then the request for category info is
        // sent.
        NewsApi.getCategoryInfo(catId, new HomepageInfoCallback(this));
    }

    public void loadFirstPage() {
        NewsApi.getCategoryNews(catId, 1, new HomepageRefreshCallback(this));
    }

    /**
     * Requests the page after `page`; with `page` at 1 this asks for page 2.
     */
    public void loadMore() {
        NewsApi.getCategoryNews(catId, page + 1, new HomepageLoadMoreCallback(this));
    }

    /**
     * Can be called again after category info arrives, to redraw all header parts from the current
     * fields.
     */
    public void updateHeader() {
        nameView.setText(catName);
        signView.setText(catDesc);
        titleView.setText(catName);
        // Activated only when `catSub` is exactly "0"; "1" or any other value leaves it off.
        subscribeBtn.setActivated("0".equals(catSub));
        // Loads the image with the application's head-image display options.
        ImageLoader.getInstance().displayImage(catImageUrl, headImage, MyApplication.getInstance().getHeadOptions());
    }

    @Override
    public void onBackPressed() {
        // Routes system back through `back`, so it also returns 200.
        back(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
