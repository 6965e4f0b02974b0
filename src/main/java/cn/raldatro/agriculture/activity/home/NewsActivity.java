/*
 * Article screen. A BridgeWebView loads the url from the intent's bundle, and JavaScript handlers
 * pass taps on subscribe, images and the author back into this activity. loadOnce hides the
 * progress bar, applies the font level and asks the page for its ContentInfo, and the callback
 * fills contentInfo. The footer buttons for comments, favorite, settings and share need that
 * contentInfo; a tap made before it arrives asks the page again instead. The methods below keep
 * the font level, favorite state and comment badge in step.
 */
package cn.raldatro.agriculture.activity.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.raldatro.agriculture.R;
import cn.raldatro.agriculture.activity.BaseActivity;
import cn.raldatro.agriculture.activity.common.ImagePreviewActivity;
import cn.raldatro.agriculture.activity.mine.PersonalHomepageActivity;
import cn.raldatro.agriculture.api.NewsApi;
import cn.raldatro.agriculture.application.MyApplication;
import cn.raldatro.agriculture.bean.ContentInfo;
import cn.raldatro.agriculture.ui.CommonUtils;
import cn.raldatro.agriculture.ui.DialogUtils;
import cn.raldatro.agriculture.util.PrefsUtil;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 新闻详情页
 */
public class NewsActivity extends BaseActivity implements View.OnClickListener {
    private BridgeWebView webView;
    private LinearLayout footerLayout;
    ProgressBar progressBar;
    private ImageButton backButton, discussButton, collectButton, shareButton;
    /**
     * 所有字体大小级别
     */
    private float[] fontScales = {1.0f, 1.1f, 1.2f, 1.3f};
    /**
     * 选择的字体大小级别
     */
    int fontLevel;
    TextView discussNumView;
    private ImageButton fontButton;
    ContentInfo contentInfo;
    /**
     * Guards loadOnce so that the progress bar, font and content request are handled only the
     * first time.
     */
    boolean loadRequested;
    /**
     * updateSubscribeState sends this to the page as 1 or 0.
     */
    boolean subscribed = false;

    @Override
    protected void setLayout() {
        setContentView(R.layout.news_activity);
    }

    @Override
    protected void initViews() {
        // Defaults to level 1, which is scale 1.1, when nothing was stored.
        fontLevel = PrefsUtil.getInt(this, "webFontLevel", 1);
        webView = (BridgeWebView) findViewById(R.id.news_activity_webview);
        progressBar = (ProgressBar) findViewById(R.id.news_activity_pb);
        backButton = (ImageButton) findViewById(R.id.news_footer_back_btn);
        discussButton = (ImageButton) findViewById(R.id.news_footer_discuss_btn);
        collectButton = (ImageButton) findViewById(R.id.news_footer_collect_btn);
        shareButton = (ImageButton) findViewById(R.id.news_footer_share_btn);
        fontButton = (ImageButton) findViewById(R.id.news_footer_font_btn);
        discussNumView = (TextView) findViewById(R.id.news_footer_discuss_num);
        footerLayout = (LinearLayout) findViewById(R.id.include_news_footer_view);
    }

    @Override
    public void back(View v) {
        // Walks back through pages opened inside the web view before leaving the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
            overridePendingTransition(R.anim.slide_left_out_stay, R.anim.slide_right_out);
        }
    }

    @Override
    protected void initListeners() {
        fontButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        discussButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        webView.setDefaultHandler(new DefaultHandler());
        webView.setWebChromeClient(new ProgressChromeClient(this));
        // 订阅
        webView.registerHandler("onClickSubscribe", new SubscribeHandler(this));
        // 查看原图
        webView.registerHandler("onClickImage", new ImageOpenHandler(this));
        webView.registerHandler("onClickPersonal", new PersonalHomepageHandler(this));

        // The font level is sent before the page loads and again from loadOnce.
        setFontLevel(fontLevel);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        String url = bundle.getString("url");
        webView.loadUrl(url);
    }

    final void loadOnce() {
        if (!loadRequested) {
            // 隐藏进度条
            progressBar.setVisibility(View.INVISIBLE);
            loadRequested = true;
            // 设置字体等级
            setFontLevel(fontLevel);
            // 加载内容信息
            loadContentInfo();
        }
    }

    /**
     * 获取内容信息
     */
    private void loadContentInfo() {
        // The page's answer goes to ContentLoadCallback; both loadOnce and a footer tap made
        // before contentInfo exists call this.
        webView.callHandler("getContentInfo", null, new ContentLoadCallback(this));
    }

    @Override
    protected void initData() {
    }

    public void refreshCommentCount() {
        // 请求评论数前先隐藏组件
        discussNumView.setVisibility(View.GONE);
        // Needs contentInfo to be set; the badge stays hidden unless BadgeCountCallback shows it
        // again.
        NewsApi.getCommentCount(contentInfo.getContentId(), contentInfo.getCatId(), new BadgeCountCallback(this));
    }

    public void updateSubscribeState() {
        // No callback is passed; the page only receives the new state.
        webView.callHandler("refreshSubscribeState", subscribed ? "1" : "0", null);
    }

    @Override
    public void onClick(View v) {
        // The back button works at any time; every other footer button first needs contentInfo.
        if (v.equals(backButton)) {
            back(v);
        } else {
            if (contentInfo == null) {
                // 重新获取内容信息
                loadContentInfo();
                DialogUtils.showToast("信息获取失败，请重试");
            } else if (v.equals(fontButton)) {
                // 更多设置
                showSettings();
            } else if (v.equals(discussButton)) {
                Bundle bundle = new Bundle();
                bundle.putString("contentId", contentInfo.getContentId());
                bundle.putString("catId", contentInfo.getCatId());
                openActivity(DiscussActivity.class, bundle);
            } else if (v.equals(collectButton)) {
                // Login status 1 counts as logged in, here and in the other favorite methods.
                if (MyApplication.getInstance().getLoginStatus() == 1) {
                    toggleFavorite();
                } else {
                    DialogUtils.showToast("登录后可收藏");
                }
            } else if (v.equals(shareButton)) {
                share();
            }
        }
    }

    public void showSettings() {
        // Passes this activity both as owner and as context, and places the popup on the footer
        // bar.
        new NewsSettingsPopup(this, this, footerLayout);
    }

    public void setFontLevel(int level) {
        this.fontLevel = level;
        // The level is stored for the next article, then sent as a scale string; e.g. level 2
        // sends 1.2.
        PrefsUtil.put(this, "webFontLevel", fontLevel);
        CommonUtils.logDefault(this.fontLevel + "字体等级");
        webView.callHandler("changeFontSize", "" + fontScales[this.fontLevel], null);
    }

    /**
     * 打开个人主页
     */
    public void openPersonalHomepage() {
        Bundle bundle = new Bundle();
        bundle.putString("catId", contentInfo.getCatId());
        openActivity(PersonalHomepageActivity.class, bundle);
    }

    public void openImagePreview(String current, String images) {
        // images is a comma-separated list, e.g. a.jpg,b.jpg gives two pages, and the preview
        // opens on the entry equal to current, ignoring case. An empty current opens nothing. No
        // rotations are passed, so every page shows unrotated.
        if (!TextUtils.isEmpty(current)) {
            Intent intent = new Intent(NewsActivity.this, ImagePreviewActivity.class);
            intent.putExtra("imagePaths", images.split(","));
            intent.putExtra("currentPath", current);
            startActivity(intent);
            overridePendingTransition(R.anim.zoom_in, R.anim.slide_left_out_stay);
        }
    }

    /**
     * Created with the field initializers, so one listener serves every share from this screen.
     */
    private UMShareListener shareListener = new ShareResultListener(this);

    /**
     * 分享
     */
    public void share() {
        UMImage umImage;
        if (!TextUtils.isEmpty(contentInfo.getThumb())) {
            umImage = new UMImage(this, contentInfo.getThumb());
        } else {
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.dazongexun_img);
            umImage = new UMImage(this, bmp);
        }
        // The shared link is the web view's current URL, which may be a page reached inside the
        // article rather than the url it was opened with.
        String url = webView.getUrl();
        CommonUtils.logDefault(url);
        new ShareAction(this).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA).withTitle(contentInfo.getTitle()).withText(contentInfo.getDescription()).withMedia(umImage).withTargetUrl(url).setCallback(shareListener).open();
    }

    /**
     * 添加/取消 收藏
     */
    public void toggleFavorite() {
        // The current isFavorite flag picks the request: a favorite is removed and anything else
        // is added. With no contentInfo, nothing is sent.
        if (contentInfo != null) {
            // 取消收藏
            if (contentInfo.isFavorite()) {
                NewsApi.deleteFavorite(contentInfo.getContentId(), new CancelFavoriteCallback(this));
            } else {
                NewsApi.addFavorite(contentInfo.getContentId(), new FavoriteSuccessCallback(this));
            }
        }
    }

    public void updateFavoriteButton() {
        // 未登录不显示已经收藏
        if (MyApplication.getInstance().getLoginStatus() != 1) {
            collectButton.setActivated(false);
        } else if (contentInfo != null) {
            collectButton.setActivated(contentInfo.isFavorite());
        }
    }

    public void checkFavorite() {
        // Needs contentInfo to be set when logged in; a logged-out user makes no request.
        if (MyApplication.getInstance().getLoginStatus() == 1) {
            NewsApi.checkFavorite(contentInfo.getContentId(), new FavoriteStatusCallback(this));
        }
    }

    @Override
    public void onBackPressed() {
        back(null);
    }
}
