/*
 * Base class for the app's activities. onCreate registers the activity with MyApplication under
 * its class name, then runs setLayout, initViews, initListeners and initData in that order, so
 * subclasses must set their content view before looking up views. onResume and onPause report the
 * page and session to Umeng analytics and JPush, and onDestroy removes the registration. The open
 * helpers put the target class in an Intent, add an optional Bundle under the key "bundle", and
 * play a slide-in transition, while finish plays the matching slide-out.
 */
package cn.raldatro.agriculture.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cn.raldatro.agriculture.R;
import cn.raldatro.agriculture.application.MyApplication;
import cn.raldatro.agriculture.ui.StatusBarUtil;
import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public abstract class BaseActivity extends SwipeBackActivity {

    /**
     * Set in onCreate to the fully qualified class name. It is the key in MyApplication's activity
     * registry and the analytics page name, so two live instances of the same class use the same
     * key.
     */
    protected String pageName;
    /**
     * Subclasses set this to false in initViews to skip the page start and end calls. Session
     * pause and resume are still reported either way.
     */
    protected boolean pageTrackingEnabled = true;
    private int animDuration = 180;
    private int stateFlags = 0;
    /**
     * 标题栏是否有效.
     */
    protected boolean titleBarEnabled = true;

    /**
     * Invoked to set the layout for the Activity.
     */
    protected abstract void setLayout();

    /**
     * Invoked to initialize the views for the Activity.
     */
    protected abstract void initViews();

    /**
     * Invoked to initialize the listeners for the views.
     */
    protected abstract void initListeners();

    /**
     * Invoked to initialize the data.
     */
    protected abstract void initData();

    public abstract void back(View v);

    /**
     * @param id toast message id
     */
    protected void showToast(int id) {
        Toast.makeText(this, id, Toast.LENGTH_SHORT).show();
    }

    /**
     * 动画开启一个Activity
     */
    public void openActivity(Class<?> pClass) {
        // Passes a null Bundle, so no "bundle" extra is added to the Intent.
        openActivity(pClass, null);
    }

    /**
     * 动画开启一个Activity
     */
    public void openActivity(Class<?> pClass, int requestCode) {
        openActivityForResult(pClass, null, requestCode);
    }

    /**
     * 动画开启一个Activity，同时传值
     */
    public void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent();
        intent.setClass(this, pClass);
        if (pBundle != null) {
            intent.putExtra("bundle", pBundle);
        }
        startActivity(intent);
        // Must come right after startActivity so the slide transition applies to this launch.
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out_stay);
    }

    /**
     * 动画开启一个Activity，使用属性requestCode
     */
    public void openActivityForResult(Class<?> pClass, Bundle pBundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, pClass);
        if (pBundle != null) {
            intent.putExtra("bundle", pBundle);
        }
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out_stay);
    }

    /**
     * 动画结束Activity
     */
    public void finishActivity(boolean isBack) {
        // true calls super.finish(), which bypasses the override below and so plays no slide-out
        // transition. false goes through that override and plays it.
        if (isBack) {
            super.finish();
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Because finish is overridden, every finish() call from a subclass gets this exit
        // transition.
        overridePendingTransition(R.anim.slide_left_out_stay, R.anim.slide_right_out);
    }

    public void hideSoftInput(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = this.getClass().getName();
        // Paired with removeActivity in onDestroy, which uses the same pageName key.
        MyApplication.getInstance().addActivity(pageName, this);
        // setContentView
        setLayout();
        // Runs after setLayout, once the window has its content.
        StatusBarUtil.setStatusBarColor(this, Color.BLACK);
        initViews();
        initListeners();
        initData();
        m().a(new SwipeBackStateListener(this));

    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().removeActivity(pageName);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //统计时长
        if (pageTrackingEnabled) {
            // Paired with onPageStart in onResume. Both are guarded by the same flag, so the calls
            // stay balanced as long as the flag is not changed between them.
            MobclickAgent.onPageEnd(pageName);
        }
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pageTrackingEnabled) {
            MobclickAgent.onPageStart(pageName);
        }
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

}
