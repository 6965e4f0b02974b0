/*
 * Hosts the three bottom tabs. TabCheckedListener maps the checked RadioButton to index 1, 2 or 3
 * and calls switchTab. switchTab ignores the current index and otherwise calls showFragment, which
 * creates each fragment on its first show and hides or shows it afterward. initListeners also
 * registers UserReceiver and HomeCategoryReceiver, which read the package-private fragment fields,
 * and onDestroy unregisters both. initData opens the home tab, schedules DelayedHomeTask and
 * forwards a launch "url" to NewsActivity. The app closes only when Back is pressed twice within 2
 * seconds.
 */
package cn.raldatro.agriculture.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.raldatro.agriculture.R;
import cn.raldatro.agriculture.activity.home.NewsActivity;
import cn.raldatro.agriculture.application.MyApplication;
import cn.raldatro.agriculture.fragment.HomeFragment;
import cn.raldatro.agriculture.fragment.MineFragment;
import cn.raldatro.agriculture.fragment.SubscribeFragment;

/**
 * 首页面
 * 
 */
public class MainActivity extends BaseActivity {
	private RadioGroup radioGroup;// 底部按钮组
	private TabCheckedListener tabChangeListener;// 按钮改变监听者
	HomeFragment homeFragment;// 首页Fragment
	MineFragment mineFragment;// 我的页Fragment
	RadioButton homeRadio;// 首页按钮
	RadioButton mineRadio;// 我的按钮
	RadioButton subscribeRadio;// 订阅按钮
	private UserReceiver userReceiver;// 用户相关改变监听者
	private HomeCategoryReceiver homeCategoryReceiver;// 资讯相关改变监听者
	/**
	 * 0 matches no tab, so the first switchTab(1) call in initData is not skipped.
	 */
	private int currentTab = 0;// 当前所处tab,默认0
	/**
	 * Starting at 0 makes the first Back press always show the toast, because the current time is
	 * far more than 2000 ms past 0.
	 */
	private long lastBackPressMillis = 0;// 上一次连续点击返回键的时间，默认0
	private final long exitIntervalMillis = 2000;// 两次点击返回键最大间隔时间
	private SubscribeFragment subscribeFragment;

	/**
	 * 隐藏所有fragment
	 */
	private void hideAllFragments() {
		// Uses its own transaction, committed separately from the one showFragment builds.
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		if (homeFragment != null) {
			transaction.hide(homeFragment);
		}

		if (mineFragment != null) {
			transaction.hide(mineFragment);
		}
		if (subscribeFragment != null) {
			transaction.hide(subscribeFragment);
		}
		transaction.commit();
	}

	/**
	 * 点击返回键时的处理
	 */
	private void handleBackPress() {
		// Example: a press at t=10000 shows the toast and stores 10000. A press at 11500 gives
		// 1500 ≤ 2000, so every activity is finished. A press at 12500 instead gives 2500 > 2000,
		// so the toast shows again and the window restarts.
		if ((System.currentTimeMillis() - lastBackPressMillis) > exitIntervalMillis) {
			showToast(R.string.touch_back_exit);
			lastBackPressMillis = System.currentTimeMillis();
		} else {
			MyApplication.getInstance().finishAllActivities();
		}
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.activity_main);
	}

	@Override
	protected void initViews() {
		b(false);
		pageTrackingEnabled = false;// 页面统计无效
		radioGroup = (RadioGroup) findViewById(R.id.activity_main_radio_group);
		homeRadio = (RadioButton) findViewById(R.id.activity_main_home_radio);
		mineRadio = (RadioButton) findViewById(R.id.activity_main_mine_radio);
		subscribeRadio = (RadioButton) findViewById(R.id.activity_main_sub_radio);

		tabChangeListener = new TabCheckedListener(this);
	}

	/**
	 * 显示特定tab处的fragment
	 * 
	 * @param tabIndex tab的序号
	 */
	public void showFragment(int tabIndex) {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		// The hide is committed in a separate transaction before this one, and both are applied in
		// commit order.
		hideAllFragments();// 隐藏所有fragment

		// An index outside 1 to 3 leaves every fragment hidden and commits an empty transaction.
		if (tabIndex == 1) {
			if (homeFragment == null) {
				homeFragment = new HomeFragment();
				transaction.add(R.id.activity_main_frame_content, homeFragment);
			} else {
				transaction.show(homeFragment);
			}
		} else if (tabIndex == 2) {
			if (subscribeFragment == null) {
				subscribeFragment = new SubscribeFragment();
				// 设置标题
				subscribeFragment.setPageName("订阅");
				transaction.add(R.id.activity_main_frame_content,
						subscribeFragment);
			} else {
				transaction.show(subscribeFragment);
			}
		} else if (tabIndex == 3) {
			if (mineFragment == null) {
				mineFragment = new MineFragment();
				mineFragment.setPageName("我的");// 设置标题
				transaction.add(R.id.activity_main_frame_content, mineFragment);
			} else {
				transaction.show(mineFragment);
			}
		}
		transaction.commit();
	}

	/**
	 * The tabs' fragments are left out of the saved state: switchTab makes them anew after a
	 * recreation, and restored ones would stay shown under them.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.remove("android:support:fragments");
	}

	@Override
	public void back(View v) {

	}

	@Override
	protected void initListeners() {
		radioGroup.setOnCheckedChangeListener(tabChangeListener);
		IntentFilter userFilter = new IntentFilter();
		userFilter.addAction("cn.raldatro.agriculture.userInfoUpdate");// 用户资料变更后收到通知
		userFilter.addAction("cn.raldatro.agriculture.userLoginSuccess");// 登录成功后收到通知
		userFilter.addAction("cn.raldatro.agriculture.userLogout");// 注销成功后收到通知
		userReceiver = new UserReceiver(this);
		registerReceiver(userReceiver, userFilter);

		// 用户用户添加,修改,删除栏目后，更新Fragment UI
		IntentFilter categoryFilter = new IntentFilter();
		categoryFilter.addAction("cn.raldatro.agriculture.homeCategoryChange");
		homeCategoryReceiver = new HomeCategoryReceiver(
				this);
		registerReceiver(homeCategoryReceiver, categoryFilter);
	}

	/**
	 * 切换刀特定tab
	 * 
	 * @param tabIndex 切换到的tab index
	 */
	public void switchTab(int tabIndex) {
		// Checking the already active tab again does nothing.
		if (tabIndex != currentTab) {
			currentTab = tabIndex;
			showFragment(currentTab);// 刷新视图
		}
	}

	@Override
	protected void initData() {
		switchTab(1);

		// The Handler is created on the UI thread during onCreate, so the task runs there after
		// 800 ms.
		new Handler().postDelayed(new DelayedHomeTask(this), 800);
		//启动时携带url则打开资讯页面
		Bundle extras=getIntent().getBundleExtra("bundle");
		if (extras!=null) {
			String urlString=extras.getString("url");
			if(!TextUtils.isEmpty(urlString)){
				Bundle bundle=new Bundle();
				bundle.putString("url", urlString);
				Intent intent=new Intent(this,NewsActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("bundle", bundle);
				startActivity(intent);
			}
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {// 返回键事件分发
		// handled starts as true, so every Back event (down, up and repeats) is consumed and never
		// reaches the default handling. Only the first down event triggers handleBackPress.
		boolean handled = true;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			boolean isDown = event.getAction() == KeyEvent.ACTION_DOWN;
			boolean isNormal = event.getRepeatCount() == 0;
			if (isDown && isNormal) {
				handleBackPress();
			}
		} else {
			handled = super.dispatchKeyEvent(event);
		}
		return handled;

	}

	@Override
	protected void onDestroy() {
		// Both receivers are registered in initListeners during onCreate, so they exist when this
		// runs.
		unregisterReceiver(userReceiver);// 注消用户变更的监听
		unregisterReceiver(homeCategoryReceiver);// 注销用户添加,删除,修改栏目后更新Fragment的监听
		userReceiver = null;
		homeCategoryReceiver = null;
		super.onDestroy();
	}
}
