/*
 * Drives phone sign-up. A TextWatcher on the three inputs enables the register button only while
 * all of them hold text. sendCode checks the phone and requests an SMS code through
 * RegisterCodeCallback. registerAction checks phone, password and code, then calls
 * UserApi.register with RegisterSubmitCallback. tickCountdown builds the resend label and hands it
 * to the Handler as a msgTick message rather than setting it directly. A result of 200 for request
 * 100 is passed back to the caller and the screen closes.
 */
package cn.raldatro.agriculture.activity.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.raldatro.agriculture.R;
import cn.raldatro.agriculture.activity.BaseActivity;
import cn.raldatro.agriculture.api.ApiClient;
import cn.raldatro.agriculture.api.UserApi;
import cn.raldatro.agriculture.config.AppConstants;
import cn.raldatro.agriculture.ui.CommonUtils;
import cn.raldatro.agriculture.ui.ErrorToastUtils;
import cn.raldatro.agriculture.util.PrefsUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册页
 */
public class RegisterActivity extends BaseActivity implements TextWatcher {
	private EditText usernameInput, passwordInput;
	EditText codeInput;
	private Button registerBtn;
	Button sendCodeBtn;

	public InputMethodManager inputMethodManager;

	/**
	 * initViews creates the first timer, and tickCountdown replaces it when a count ends, because
	 * a cancelled java.util.Timer accepts no new tasks.
	 */
	Timer countdownTimer;
	int countdownSeconds = 0; // 倒计时秒数
	private Timer keyboardTimer;
	boolean destroyed = false;

	@SuppressLint("HandlerLeak")
	Handler handler = new RegisterHandler(this);

	/**
	 * Message what codes posted to handler; tickCountdown posts msgTick.
	 */
	private final int msgTick = 1;
	private final int msgRegistered = 2;

	@Override
	protected void setLayout() {
		setContentView(R.layout.register_activity);
	}

	/**
	 * Asks for the soft keyboard on editText 500 ms later, from the Timer's own thread. Each call
	 * replaces keyboardTimer, and onDestroy cancels only the latest one.
	 */
	public void showKeyboardDelayed(final EditText editText) {
		int delay = 500;
		keyboardTimer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(editText, 0);
			}
		};
		keyboardTimer.schedule(task, delay);
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	protected void initViews() {
		countdownTimer = new Timer();
		usernameInput = (EditText) findViewById(R.id.register_activity_register_username);
		codeInput = (EditText) findViewById(R.id.register_activity_register_code);
		passwordInput = (EditText) findViewById(R.id.register_activity_register_password);
		registerBtn = (Button) findViewById(R.id.register_activity_register_btn);
		sendCodeBtn = (Button) findViewById(R.id.register_activity_send_code);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// 标题
		TextView title = (TextView) findViewById(R.id.common_head_layout_title);
		title.setText("手机号注册");
	}

	@Override
	public void back(View v) {
		hideSoftInput(null);
		finish();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	protected void initListeners() {
		usernameInput.addTextChangedListener(this);
		passwordInput.addTextChangedListener(this);
		codeInput.addTextChangedListener(this);
	}

	@Override
	protected void initData() {
		updateRegisterButton();
		showKeyboardDelayed(usernameInput);
	}

	/**
	 * Posts one label per call and then decrements. Starting from 3, the labels read (3s), (2s),
	 * (1s) under the resend text, then the plain text. At that last step the timer is cancelled
	 * and replaced, and the counter drops to -1, which the <= 0 test still treats as finished.
	 */
	public void tickCountdown() {
		String text;
		if (countdownSeconds <= 0) {
			countdownTimer.cancel();
			countdownTimer = new Timer();
			text = getResources().getString(R.string.click_resend_text);
		} else {
			text = getResources().getString(R.string.click_resend_text) + "\n(" + countdownSeconds + "s)";
		}
		countdownSeconds--;
		Message msg = new Message();
		msg.obj = text;
		msg.what = msgTick;
		handler.sendMessage(msg);
	}

	public void saveCredentials() {
		String username = usernameInput.getText().toString();
		String password = passwordInput.getText().toString();
		PrefsUtil.put(this, "username", username);
		PrefsUtil.put(this, "password", password);
	}

	/**
	 * Only emptiness gates the button; format checks happen in registerAction.
	 */
	public void updateRegisterButton() {
		if (!TextUtils.isEmpty(usernameInput.getText()) && !TextUtils.isEmpty(passwordInput.getText()) && !TextUtils.isEmpty(codeInput.getText()))
			registerBtn.setEnabled(true);
		else
			registerBtn.setEnabled(false);
	}

	@Override
	public void hideSoftInput(View v) {
		// v is never read, which is why callers pass null.
		inputMethodManager.hideSoftInputFromWindow(usernameInput.getWindowToken(), 0);
		inputMethodManager.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);
		inputMethodManager.hideSoftInputFromWindow(codeInput.getWindowToken(), 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 100 ending with 200 is handled. This screen forwards 200 to its own caller
		// and finishes.
		if (requestCode == 100 && resultCode == 200) {
			setResult(resultCode);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// 强制隐藏软键盘
		hideSoftInput(null);
		// a code that comes after this starts no countdown on the cancelled timer
		destroyed = true;
		// Cancelling both timers drops any pending keyboard or countdown task.
		keyboardTimer.cancel();
		countdownTimer.cancel();
		super.onDestroy();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		updateRegisterButton();
	}

	public void registerAction(final View v) {
		hideSoftInput(null);

		// 获取用户名密码输入
		final String username = usernameInput.getText().toString();
		final String smsText = codeInput.getText().toString();
		final String password = passwordInput.getText().toString();

		// The checks run in order and only the first failure is shown: phone format, then password
		// through isValidUsername, then code length.
		if (!CommonUtils.isValidPhone(username)) {
			ErrorToastUtils.showError(1101);
		} else if (!CommonUtils.isValidUsername(password)) {
			ErrorToastUtils.showMessage("请输入6-16位数字或字母");
		} else if (!CommonUtils.isLongEnough(smsText)) {
			ErrorToastUtils.showError(1105);
		} else {
			UserApi.register(username, smsText, password, new RegisterSubmitCallback(this));
		}
	}

	public void sendCode(final View v) {
		hideSoftInput(null);

		// 获取手机号
		final String phone = usernameInput.getText().toString();

		if (!CommonUtils.isValidPhone(phone)) {
			ErrorToastUtils.showError(1101);
		} else {
			// Disabled before the request, so another tap cannot send a second SMS meanwhile.
			// Nothing in this class enables it again.
			sendCodeBtn.setEnabled(false);
			CommonUtils.logDefault("获取验证码");
			UserApi.sendSms(phone, new RegisterCodeCallback(this));
		}

	}

	public void showUserInterface(View v) {
		hideSoftInput(null);
		String userAgreementUrl;
		// AppConstants.defaultType picks one of these two by index, so it must be 0 or 1.
		final String userAgreementUrls[] = new String[] { ApiClient.baseUrl() + "phpcms/opt/app/other/useragt.html", ApiClient.baseUrl() + "opt/app/other/useragt.html" };

		userAgreementUrl = userAgreementUrls[AppConstants.defaultType];

		CommonUtils.logDefault("用户协议");
		Bundle args = new Bundle();
		args.putString("title", "用户协议");
		args.putString("url", userAgreementUrl);
		openActivity(NormalWebActivity.class, args);
	}
}
