/*
 * Login screen whose username and password fields are prefilled from saved preferences; the login
 * button is enabled only when both hold text. The activity watches both fields, and `initData`
 * fills them, then shows the keyboard 500 ms later on the first empty one. `loginAction` hides the
 * keyboard, posts `LoginProgressRunnable` after 500 ms and calls `UserApi.login` with
 * `LoginResultCallback`. The password-retrieval and register screens are started with request code
 * 100. A 200 result from either is passed on to this screen's caller before it closes.
 */
package cn.raldatro.agriculture.activity.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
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
import cn.raldatro.agriculture.util.PrefsUtil;

import java.util.Timer;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements TextWatcher {

    /**
     * 关闭键盘
     */
    public InputMethodManager inputManager;
    private EditText usernameEdit;
    private EditText passwordEdit;
    private Button loginBtn;
    /**
     * Reset to false by `loginAction` each time a login starts.
     */
    boolean loggingIn = false;
    Dialog loadingDialog = null;
    /**
     * Stays null when both fields are prefilled, because no keyboard task is scheduled then.
     */
    private Timer keyboardTimer;

    @Override
    protected void setLayout() {
        setContentView(R.layout.login_activity);
    }

    public void showKeyboardDelayed(final EditText editText) {
        keyboardTimer = new Timer();
        keyboardTimer.schedule(new LoginKeyboardTask(this, editText), 500);

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void initViews() {
        usernameEdit = (EditText) findViewById(R.id.login_activity_login_username);
        passwordEdit = (EditText) findViewById(R.id.login_activity_login_password);
        loginBtn = (Button) findViewById(R.id.login_activity_login_btn);
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        TextView title = (TextView) findViewById(R.id.common_head_layout_title);
        title.setText(R.string.login_text);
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
        usernameEdit.addTextChangedListener(this);
        passwordEdit.addTextChangedListener(this);
    }

    @Override
    protected void initData() {
        // These keys are the ones `saveAccount` writes, so a saved account reappears. The ""
        // default leaves a field empty when nothing was saved.
        String username = PrefsUtil.getString(this, "username", "");
        String password = PrefsUtil.getString(this, "password", "");
        usernameEdit.setText(username);
        passwordEdit.setText(password);
        // Sets the button from the prefilled text right away.
        updateLoginState();
        // Only the first empty field gets the keyboard. If both are filled no timer is created,
        // which is why `onDestroy` checks `keyboardTimer` for null.
        if (TextUtils.isEmpty(usernameEdit.getText())) {
            showKeyboardDelayed(usernameEdit);
        } else if (TextUtils.isEmpty(passwordEdit.getText())) {
            showKeyboardDelayed(passwordEdit);
        }
    }

    /**
     * Writes the current field text under the keys `initData` reads back.
     */
    public void saveAccount() {
        String username = usernameEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        PrefsUtil.put(this, "username", username);
        PrefsUtil.put(this, "password", password);
    }

    public void updateLoginState() {
        if (TextUtils.isEmpty(usernameEdit.getText()) || TextUtils.isEmpty(passwordEdit.getText())) {
            loginBtn.setEnabled(false);
        } else {
            loginBtn.setEnabled(true);
        }
    }

    public void findPassword(View view) {
        hideSoftInput(null);
        CommonUtils.logDefault("找回密码");
        // Request code 100 is checked in `onActivityResult`.
        openActivity(RetrieveActivity.class, 100);
    }

    @Override
    public void hideSoftInput(View view) {
        inputManager.hideSoftInputFromWindow(usernameEdit.getWindowToken(), 0);
        inputManager.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
    }

    /**
     * The progress runnable runs 500 ms later whether or not the login response has arrived by
     * then.
     */
    public void loginAction(View view) {
        hideSoftInput(null);
        String username = usernameEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        loggingIn = false;
        new Handler().postDelayed(new LoginProgressRunnable(this), 500);
        UserApi.login(username, password, new LoginResultCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is shared by `findPassword` and `registerAction`, so a 200 result from
        // either screen makes this screen return 200 and close.
        if (requestCode == 100 && resultCode == 200) {
            setResult(resultCode);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        hideSoftInput(null);
        CommonUtils.logDefault("收起键盘");
        // The null check covers the case where `initData` scheduled no keyboard task.
        if (keyboardTimer != null) keyboardTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateLoginState();
    }

    public void registerAction(View view) {
        hideSoftInput(null);
        CommonUtils.logDefault("注册");
        openActivity(RegisterActivity.class, 100);
    }
}
