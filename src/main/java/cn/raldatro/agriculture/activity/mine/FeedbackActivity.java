/*
 * Feedback form with a content field and a contact field; the submit button is enabled only when
 * both hold text. The activity watches both fields as their `TextWatcher`, so every edit re-runs
 * `updateSubmitState`. `initData` sets the first button state and schedules `FeedbackKeyboardTask`
 * for the content field on a `Timer` 500 ms later. Submitting hides the keyboard and sends both
 * texts with `NewsApi.submitFeedback` and a `FeedbackBackCallback`.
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
import cn.raldatro.agriculture.api.NewsApi;

import java.util.Timer;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity implements TextWatcher {

    /**
     * 关闭键盘
     */
    public InputMethodManager inputManager;
    private Button submitBtn;
    private EditText contactEdit;
    private EditText contentEdit;
    /**
     * Set by `showKeyboardDelayed`; `onDestroy` cancels it so a pending keyboard task does not run
     * after the screen closes.
     */
    private Timer keyboardTimer;


    @Override
    protected void setLayout() {
        setContentView(R.layout.feedback_acativity);
    }

    /**
     * Each call creates a new `Timer` and overwrites the field, so only the latest one is
     * cancelled in `onDestroy`.
     */
    public void showKeyboardDelayed(final EditText editText) {
        keyboardTimer = new Timer();
        keyboardTimer.schedule(new FeedbackKeyboardTask(this, editText), 500);

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void initViews() {
        submitBtn = (Button) findViewById(R.id.feedback_activity_feedback_btn);
        contentEdit = (EditText) findViewById(R.id.feedback_activity_feedback_content);
        contactEdit = (EditText) findViewById(R.id.feedback_activity_feedback_contact);
        // Used by `hideSoftInput` to close the keyboard for each field's window.
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        TextView titleView = (TextView) findViewById(R.id.common_head_layout_title);
        titleView.setText("意见反馈");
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
        contentEdit.addTextChangedListener(this);
        contactEdit.addTextChangedListener(this);
    }

    @Override
    protected void initData() {
        updateSubmitState();
        showKeyboardDelayed(contentEdit);
    }

    public void updateSubmitState() {
        // `TextUtils.isEmpty` is true for null or zero-length text, so a field holding only spaces
        // still counts as filled.
        if (TextUtils.isEmpty(contentEdit.getText()) || TextUtils.isEmpty(contactEdit.getText())) {
            submitBtn.setEnabled(false);
        } else {
            submitBtn.setEnabled(true);
        }
    }

    public void feedbackAction(View view) {
        hideSoftInput(null);
        NewsApi.submitFeedback(contentEdit.getText().toString(), contactEdit.getText().toString(), new FeedbackBackCallback(this));
    }

    /**
     * The view argument is unused; every caller here passes null.
     */
    @Override
    public void hideSoftInput(View view) {
        inputManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
        inputManager.hideSoftInputFromWindow(contactEdit.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        // Cancelled before `super.onDestroy()` so the scheduled task cannot fire on a destroyed
        // activity.
        keyboardTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Called on every change in either field, because this activity is the watcher for both.
        updateSubmitState();
    }
}
