/*
 * The system settings screen shows the cache size and can clear it, toggle Wi-Fi-only images, open
 * the push, feedback and about pages, and log out. The activity is its own click listener and
 * picks the branch by which button was tapped. Clearing shows loadingDialog and runs
 * CacheClearTask with this activity on a new thread. Logout is handed to LogoutCallback. The exit
 * button is visible unless the login status is 0.
 */
package cn.raldatro.agriculture.activity.mine;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.raldatro.agriculture.R;
import cn.raldatro.agriculture.activity.BaseActivity;
import cn.raldatro.agriculture.api.ApiClient;
import cn.raldatro.agriculture.api.UserApi;
import cn.raldatro.agriculture.application.MyApplication;
import cn.raldatro.agriculture.config.AppConstants;
import cn.raldatro.agriculture.customview.SlideSwitch;
import cn.raldatro.agriculture.ui.CommonUtils;
import cn.raldatro.agriculture.ui.DialogUtils;
import cn.raldatro.agriculture.ui.FileSizeUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * UI:程序设置
 */
public class AppSettingActivity extends BaseActivity implements View.OnClickListener {

    private Button clearCacheButton, feedbackButton, companyAddressButton, pushButton;
    Button exitButton;
    private TextView cacheSizeText;
    private SlideSwitch wifiSwitch;
    /**
     * A new dialog is created on each clear-cache tap and dismissed in onDestroy. The field is
     * package-visible, so code in this package given the activity can reach it.
     */
    Dialog loadingDialog;

    Handler handler = new AppSettingHandler(this);

    @Override
    protected void setLayout() {
        setContentView(R.layout.app_setting_activity);
    }

    @Override
    protected void initViews() {
        clearCacheButton = (Button) findViewById(R.id.app_setting_activity_clear_cache);
        exitButton = (Button) findViewById(R.id.app_setting_activity_exit_btn);
        cacheSizeText = (TextView) findViewById(R.id.app_setting_activity_cache_size);
        wifiSwitch = (SlideSwitch) findViewById(R.id.app_setting_activity_wifi_slide_switch);
        feedbackButton = (Button) findViewById(R.id.app_setting_activity_feedback_btn);
        companyAddressButton = (Button) findViewById(R.id.profile_activity_company_address_btn);
        pushButton = (Button) findViewById(R.id.profile_activity_push_btn);
        // 设置标题
        TextView titleTextView = (TextView) findViewById(R.id.common_head_layout_title);
        titleTextView.setText("系统设置");
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    protected void initListeners() {
        // 清理缓存
        clearCacheButton.setOnClickListener(this);
        //推送设置
        pushButton.setOnClickListener(this);
        // 我要建议
        feedbackButton.setOnClickListener(this);
        // 公司地址
        companyAddressButton.setOnClickListener(this);
        // WiFi显示图片
        wifiSwitch.setOnSwitchChangedListener(new AppSettingSwitchListener(this));
    }

    @Override
    protected void initData() {
        // 更新登录状态
        updateExitButton();
        // 设置滑块
        wifiSwitch.setStatus(MyApplication.getInstance().isWifiImageSwitch());
        wifiSwitch.invalidate();
        // 更新缓存大小
        updateCacheSize();
    }

    /**
     * 更新退出按钮
     */
    public void updateExitButton() {
        MyApplication application = MyApplication.getInstance();
        // Only status 0 hides the button, and every other value shows it. INVISIBLE keeps the
        // button's space in the layout.
        if (application.getLoginStatus() == 0) {
            exitButton.setVisibility(View.INVISIBLE);
        } else {
            exitButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 退出
     */
    public void exitAction(View view) {
        CommonUtils.logDefault("退出");
        // Everything that follows the logout request is left to LogoutCallback.
        UserApi.logout(new LogoutCallback(this));
    }

    /**
     * 更新缓存大小
     */
    public void updateCacheSize() {
        // The cache size is the combined size of the image loader's disk cache folder and the
        // app's temp folder. FileSizeUtils returns it as display text.
        File imageFile = ImageLoader.getInstance().getDiskCache().getDirectory();
        List<String> pathList = new ArrayList<String>();
        pathList.add(imageFile.getPath());
        pathList.add(CommonUtils.getTempDir());
        String size = FileSizeUtils.getTotalSize(pathList);
        cacheSizeText.setText(size);
    }

    @Override
    public void onClick(View view) {
        // View does not override equals, so each branch matches exactly one button by identity.
        // Any other view does nothing.
        if (view.equals(clearCacheButton)) {
            loadingDialog = DialogUtils.createLoadingDialog(this, "正在清理，请稍候");
            // Clearing runs on its own thread, so the main thread stays free to draw the dialog
            // while CacheClearTask works.
            loadingDialog.show();
            // 清理缓存
            new Thread(new CacheClearTask(this)).start();
        } else if (view.equals(feedbackButton)) {
            // Feedback needs a logged-in user (status 1); any other status opens the login screen
            // instead.
            if (MyApplication.getInstance().getLoginStatus() != 1) {
                openActivity(LoginActivity.class);
            } else {
                openActivity(FeedbackActivity.class);
            }
        } else if (view.equals(companyAddressButton)) {
            // Both entries are the same page, so AppConstants.defaultType of 0 or 1 yields the
            // same about-us address.
            String[] urls = new String[]{
                    ApiClient.baseUrl() + "opt/app/other/aboutus.html",
                    ApiClient.baseUrl() + "opt/app/other/aboutus.html"
            };
            CommonUtils.logDefault("关于我们");
            Bundle bundle = new Bundle();
            bundle.putString("title", "关于我们");
            bundle.putString("url", urls[AppConstants.defaultType]);
            // The page title and address travel in the bundle under the keys "title" and "url".
            openActivity(NormalWebActivity.class, bundle);
        } else if (view.equals(pushButton)){
            openActivity(AppPushActivity.class);
        }
    }

    @Override
    protected void onDestroy() {
        // A clearing still running then finds no dialog showing and shows nothing more.
        if (loadingDialog != null) loadingDialog.dismiss();
        super.onDestroy();
    }
}
