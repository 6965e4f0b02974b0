/*
 * The second step of changing the phone number, where the user enters and confirms the new number.
 * Sending a code validates the number, disables the send button and calls UserApi.sendSms with
 * NewPhoneCodeCallback. updateResendText builds each countdown label and posts it to
 * NewPhoneHandler as a msgTick message. The next button is enabled only while both fields hold
 * text, and a valid pair goes to UserApi.resetPhone with SaveUsernameCallback, which also receives
 * the new number. Request 100 returning 200 finishes this screen with that result, and onDestroy
 * sets destroyed and cancels both timers.
 */
package cn.raldatro.agriculture.activity.mine;

import android.content.Context;
import android.content.Intent;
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
import cn.raldatro.agriculture.api.UserApi;
import cn.raldatro.agriculture.ui.CommonUtils;
import cn.raldatro.agriculture.ui.ErrorToastUtils;

import java.util.Timer;

/**
 * 修改新手机号
 */
public class ChangePhoneActivity2 extends BaseActivity implements TextWatcher {

    private EditText phoneInput;
    /**
     * This field is package-visible, like sendCodeButton, resendTimer, resendCountdown and
     * destroyed, so code in this package can read and change them.
     */
    EditText codeInput;
    private Button nextButton;
    Button sendCodeButton;
    public InputMethodManager inputMethodManager;

    // 定时器
    Timer resendTimer;
    // 重发倒计时
    int resendCountdown = 0;
    /**
     * This timer drives the delayed keyboard opening. It is set by focusInputDelayed, which
     * initData calls, and cancelled in onDestroy.
     */
    private Timer keyboardTimer;
    boolean destroyed = false;

    /**
     * Marks a message as a resend-label update; updateResendText sends it with the label text in
     * obj.
     */
    private final int msgTick = 1;
    private final int changePhoneAction = 2;

    Handler handler = new NewPhoneHandler(this);

    @Override
    protected void setLayout() {
        setContentView(R.layout.change_phone_activity2);
    }

    /**
     * 延迟打开键盘
     */
    public void focusInputDelayed(EditText editText) {
        // Each call makes a new Timer, on which NewPhoneKeyboardTask runs once after 500 ms with
        // the field to focus.
        keyboardTimer = new Timer();
        keyboardTimer.schedule(new NewPhoneKeyboardTask(this, editText), 500);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void initViews() {
        // 初始化定时器
        resendTimer = new Timer();
        // 手机号
        phoneInput = (EditText) findViewById(R.id.change_phone_activity_change_phone);
        // 验证码
        codeInput = (EditText) findViewById(R.id.change_phone_activity_change_code);
        // 下一步按钮
        nextButton = (Button) findViewById(R.id.change_phone_activity_change_next_btn);
        // 发送验证码按钮
        sendCodeButton = (Button) findViewById(R.id.change_phone_activity_change_send_code);
        // 键盘
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 设置标题
        TextView titleTextView = (TextView) findViewById(R.id.common_head_layout_title);
        titleTextView.setText("更换手机号");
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
        phoneInput.addTextChangedListener(this);
        codeInput.addTextChangedListener(this);
    }

    @Override
    protected void initData() {
        updateNextButton();
        // 0.5秒后打开键盘
        focusInputDelayed(phoneInput);
    }

    /**
     * 更新重发文本
     */
    public void updateResendText() {
        String msg;
        // At 0 or below the timer stops and the plain label returns. Otherwise the seconds go on a
        // new line, so 60 shows the label plus "(60s)". The stopped timer is replaced by a new
        // one, as a cancelled Timer cannot schedule a later countdown.
        if (resendCountdown <= 0) {
            // 停止定时器
            resendTimer.cancel();
            resendTimer = new Timer();
            msg = getResources().getString(R.string.click_resend_text);
        } else {
            // Here the count is at least 1. Because the count drops after each call, a call at 1
            // shows "(1s)", and the next call, at 0, restores the plain label and leaves the count
            // at -1.
            msg = getResources().getString(R.string.click_resend_text) + "\n(" + resendCountdown + "s)";
        }
        // 递减
        resendCountdown--;
        // The label is not set on the button here. It travels in obj of a msgTick message to
        // handler.
        Message message = new Message();
        message.obj = msg;
        message.what = msgTick;
        // 发送消息
        handler.sendMessage(message);
    }

    /**
     * 更新下一步按钮
     */
    public void updateNextButton() {
        // TextUtils.isEmpty treats null and zero-length text alike. Text made only of spaces
        // counts as filled, so the real checks wait for nextStepAction.
        if (!TextUtils.isEmpty(phoneInput.getText()) && !TextUtils.isEmpty(codeInput.getText())) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }

    /**
     * 隐藏键盘
     */
    @Override
    public void hideSoftInput(View view) {
        // Both fields' windows are asked to hide the keyboard, since either may have focus. The
        // view argument is ignored, so callers pass null.
        inputMethodManager.hideSoftInputFromWindow(phoneInput.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(codeInput.getWindowToken(), 0);
    }

    /**
     * 下一步
     */
    public void nextStepAction(View view) {
        hideSoftInput(null);
        // The checks stop at the first failure. An invalid phone shows error 1101 even if the code
        // is also bad, and a short code shows 1105; only a pair that passes both goes to the
        // server.
        String phone = phoneInput.getText().toString();
        String code = codeInput.getText().toString();
        // 手机号不合法
        if (!CommonUtils.isValidPhone(phone)) {
            ErrorToastUtils.showError(1101);
        }
        // 验证码
        else if (!CommonUtils.isLongEnough(code)) {
            ErrorToastUtils.showError(1105);
        } else {
            // The new number goes to SaveUsernameCallback along with the activity, so it is at
            // hand when the reset reply arrives.
            UserApi.resetPhone(phone, code, new SaveUsernameCallback(this, phone));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 returning 200 closes this screen, and it passes 200 on to this screen's
        // own caller. Other results leave it open.
        if (requestCode == 100 && resultCode == 200) {
            setResult(resultCode);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        hideSoftInput(null);
        // a code that comes after this starts no countdown on the cancelled timer
        destroyed = true;
        // Timer.cancel discards any task still scheduled, so a pending keyboard opening or
        // countdown does not run after the screen is gone.
        keyboardTimer.cancel();
        resendTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This runs on every edit of either field, so the next button follows both fields as the
        // user types.
        updateNextButton();
    }

    /**
     * 发送验证码
     */
    public void sendCode(View view) {
        hideSoftInput(null);
        String phone = phoneInput.getText().toString();
        // 不合法
        if (!CommonUtils.isValidPhone(phone)) {
            ErrorToastUtils.showError(1101);
        } else {
            // The button is disabled before the request goes out, so it cannot be tapped again
            // while the request is pending.
            sendCodeButton.setEnabled(false);
            UserApi.sendSms(phone, new NewPhoneCodeCallback(this));
        }
    }
}
