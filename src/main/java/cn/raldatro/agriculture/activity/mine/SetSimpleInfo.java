/*
 * Collects a nickname and a head image. The OK button is enabled only while the name field holds
 * text, and completeAction sends the name through UserApi.setNickName with SetInfoCallback. Taps
 * on the head image go to SetInfoEditClickListener. Picked, captured and cropped images return
 * through onActivityResult as requests 0, 1 and 2, and a cropped file is uploaded and shown at
 * once. Leaving always sets result 200.
 */
package cn.raldatro.agriculture.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.raldatro.agriculture.R;
import cn.raldatro.agriculture.activity.BaseActivity;
import cn.raldatro.agriculture.api.UserApi;
import cn.raldatro.agriculture.application.MyApplication;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Timer;
import java.util.TimerTask;

public class SetSimpleInfo extends BaseActivity implements TextWatcher {
	public InputMethodManager inputMethodManager;
	ImageView headImage;
	EditText usernameInput;
	private Button okBtn;

	/**
	 * Never assigned in this class. Requests 0 and 1 call it directly, so it must exist before
	 * those results arrive.
	 */
	PhotoPickerPopup headPicker;
	private Timer keyboardTimer;

	private void onImagePicked(Intent imageReturnIntent) {
		String filePath = "";

		if (imageReturnIntent != null && imageReturnIntent.getData() != null) {
			filePath = imageReturnIntent.getData().getPath();
		}
		// a cropper that wrote to the output file may hand back no data at all (and a screen made
		// anew meanwhile has no picker)
		if (TextUtils.isEmpty(filePath) && headPicker != null) {
			filePath = headPicker.imagePath;
		}

		if (TextUtils.isEmpty(filePath)) {
			Toast.makeText(SetSimpleInfo.this, "无法加载图片", Toast.LENGTH_SHORT).show();
		} else {
			UserApi.uploadPhoto(filePath, new SetInfoIgnoreCallback(this));
			loadHeadImage("file://" + filePath);
		}
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.set_simple_info_activity);
	}

	/**
	 * Uses the application's shared head-image display options.
	 */
	public void loadHeadImage(String uri) {
		ImageLoader.getInstance().displayImage(uri, headImage, MyApplication.getInstance().getHeadOptions());
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	protected void initViews() {
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		headImage = (ImageView) findViewById(R.id.set_simple_info_activity_head_image);
		usernameInput = (EditText) findViewById(R.id.set_simple_info_activity_username);
		okBtn = (Button) findViewById(R.id.set_simple_info_activity_ok_btn);
	}

	/**
	 * Result 200 is set on every exit, including the back key through onBackPressed. The caller
	 * sees the same code whether or not a nickname was saved.
	 */
	@Override
	public void back(View v) {
		hideSoftInput(null);
		setResult(200);
		finish();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	protected void initListeners() {
		usernameInput.addTextChangedListener(this);

		headImage.setOnClickListener(new SetInfoEditClickListener(this));
	}

	public void completeAction(View v) {
		UserApi.setNickName(usernameInput.getText().toString(), new SetInfoCallback(this));
	}

	@Override
	protected void initData() {
		updateOkButton();
		// The keyboard task runs 500 ms later on keyboardTimer, which onDestroy cancels. The head
		// image starts from a drawable resource URI.
		keyboardTimer = new Timer();
		TimerTask task = new SetInfoKeyboardTask(this);
		keyboardTimer.schedule(task, 500);

		loadHeadImage("drawable://2130837606");
	}

	public void updateOkButton() {
		if (TextUtils.isEmpty(usernameInput.getText())) {
			okBtn.setEnabled(false);
		} else {
			okBtn.setEnabled(true);
		}
	}

	@Override
	public void hideSoftInput(View v) {
		inputMethodManager.hideSoftInputFromWindow(usernameInput.getWindowToken(), 0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent imageReturnIntent) {
		// Cancelled results are ignored. Request 0 crops the gallery pick, 1 crops the camera
		// capture at PhotoPickerPopup.captureUri, and 2 takes the finished crop.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
				case 0:
					headPicker.cropImage(imageReturnIntent.getData());
					break;

				case 1:
					headPicker.cropImage(PhotoPickerPopup.captureUri);
					break;
				case 2:
					onImagePicked(imageReturnIntent);
					break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		back(null);
	}

	@Override
	protected void onDestroy() {
		keyboardTimer.cancel();
		super.onDestroy();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		updateOkButton();
	}
}
