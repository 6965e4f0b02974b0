/*
 * Change-password form: the username field is filled with the phone from `MyApplication`'s user
 * info, and the user types the old and new passwords. All three fields are watched, so the next
 * button is enabled only when none is empty. `nextStepAction` checks both passwords with
 * `CommonUtils.isValidUsername` and shows error 1109 if either fails. Otherwise it calls
 * `UserApi.changePassword` with a `ModifyPasswordResultCallback` that also gets the new password.
 * The keyboard opens on the old-password field 500 ms after start, through a `Timer` that
 * `onDestroy` cancels.
 */
package cn.raldatro.agriculture.activity.mine;

import android.content.Context;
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
import cn.raldatro.agriculture.application.MyApplication;
import cn.raldatro.agriculture.ui.CommonUtils;
import cn.raldatro.agriculture.ui.ErrorToastUtils;

import java.util.Timer;

/**
 * 修改密码
 */
public class ModifPasswordActivity extends BaseActivity implements TextWatcher {


    /**
     * 关闭键盘
     */
    public InputMethodManager inputManager;
    private EditText usernameEdit;
    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private Button nextBtn;
    /**
     * Set by `showKeyboardDelayed`, which `initData` always calls; `onDestroy` cancels it.
     */
    private Timer keyboardTimer;

    @Override
    protected void setLayout() {
        setContentView(R.layout.update_password_activity);
    }

    /**
     * Each call creates a new `Timer` and replaces the field, so only the latest is cancelled.
     */
    public void showKeyboardDelayed(final EditText editText) {
        keyboardTimer = new Timer();
        keyboardTimer.schedule(new ModifyPasswordKeyboardTask(this, editText), 500);

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void initViews() {
        usernameEdit = (EditText) findViewById(R.id.update_password_activity_retrieve_username);
        newPasswordEdit = (EditText) findViewById(R.id.update_password_activity_new_password);
        oldPasswordEdit = (EditText) findViewById(R.id.update_password_activity_old_password);
        nextBtn = (Button) findViewById(R.id.update_password_activity_next_btn);
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        TextView title = (TextView) findViewById(R.id.common_head_layout_title);
        title.setText("修改密码");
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
        oldPasswordEdit.addTextChangedListener(this);
        newPasswordEdit.addTextChangedListener(this);
    }

    @Override
    protected void initData() {
        // The username comes from the stored user info rather than from typing, and is set before
        // `updateNextState` so the button reflects it.
        usernameEdit.setText(MyApplication.getInstance().getUserInfo().getPhone());
        updateNextState();
        // The keyboard goes to the old-password field because the username is already filled.
        showKeyboardDelayed(oldPasswordEdit);
    }

    public void updateNextState() {
        // The button is enabled only when all three fields hold text; one empty field disables it.
        if (TextUtils.isEmpty(usernameEdit.getText()) || TextUtils.isEmpty(oldPasswordEdit.getText())
                || TextUtils.isEmpty(newPasswordEdit.getText())) {
            nextBtn.setEnabled(false);
        } else {
            nextBtn.setEnabled(true);
        }
    }

    @Override
    public void hideSoftInput(View view) {
        inputManager.hideSoftInputFromWindow(usernameEdit.getWindowToken(), 0);
        inputManager.hideSoftInputFromWindow(oldPasswordEdit.getWindowToken(), 0);
        inputManager.hideSoftInputFromWindow(newPasswordEdit.getWindowToken(), 0);
    }

    public void nextStepAction(View view) {
        hideSoftInput(null);
        String oldPass = oldPasswordEdit.getText().toString();
        String newPass = newPasswordEdit.getText().toString();

        // The old password is checked first. Both failures show the same error 1109, so the
        // message does not say which field failed.
        if (!CommonUtils.isValidUsername(oldPass)) {
            ErrorToastUtils.showError(1109);
        } else if (!CommonUtils.isValidUsername(newPass)) {
            ErrorToastUtils.showError(1109);
        } else {

            // Reached only when both passwords pass the check.
            UserApi.changePassword(oldPass, newPass, new ModifyPasswordResultCallback(this, newPass));
        }

    }

    @Override
    protected void onDestroy() {
        hideSoftInput(null);
        // Cancels the pending keyboard task so it does not run after the screen is destroyed.
        keyboardTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateNextState();
    }
}
