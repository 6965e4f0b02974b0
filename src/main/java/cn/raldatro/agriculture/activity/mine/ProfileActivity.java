/*
 * Shows and edits the cached user's profile. initViews binds the views, and first calls autoLogin
 * when the login status is not 1. initData then fills the views from the application's UserInfo,
 * and onClick routes each button. Nickname, signature and email share one input dialog; its prompt
 * and rule are picked by editIndex, and editKey and editValue are set just before it opens. The
 * phone button opens another screen, and its request 100 result reloads the info. The head button
 * builds a photo picker whose gallery, camera and crop results return as requests 0, 1 and 2.
 */
package cn.raldatro.agriculture.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.raldatro.agriculture.R;
import cn.raldatro.agriculture.activity.BaseActivity;
import cn.raldatro.agriculture.api.UserApi;
import cn.raldatro.agriculture.application.MyApplication;
import cn.raldatro.agriculture.bean.UserInfo;
import cn.raldatro.agriculture.ui.CommonUtils;
import cn.raldatro.agriculture.ui.DialogUtils;
import cn.raldatro.agriculture.ui.RoundedDisplayer;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 个人资料页
 */

public class ProfileActivity extends BaseActivity implements View.OnClickListener {
	private Button headBtn, nickBtn, signBtn, phoneBtn, emailBtn, passwordBtn;
	private TextView nickText, signText, phoneText, emailText;
	private ImageView headImage;

	/**
	 * Built anew on each head-button tap and null until the first one. Its imagePath is the crop
	 * output used when the crop returns no data.
	 */
	private PhotoPickerPopup headPicker;

	/**
	 * Index shared by promptTexts and ruleTexts. onClick sets 0 for nickname, 1 for signature and
	 * 3 for email.
	 */
	private int editIndex = 0;
	private String editValue;
	/**
	 * Read at the same editIndex in showEditDialog, so both arrays must keep the same order and
	 * length.
	 */
	private String[] promptTexts = { "请输入昵称", "请输入个性签名", "请输入手机号", "请输入邮箱", "请输入真实姓名", "请输入企业名称", "请输入企业电话", "请输入企业地址" };
	private String[] ruleTexts = { "2-20个字，支持中文、英文、数字、“_”和减号", "", "", "请填写合法的邮箱地址", "2个字以上，必须本人真实姓名", "请填写本人所在的企业名称", "请填写本人所在的企业电话", "请详细填写公司地址，包含：市-区-地址" };
	String editKey = "";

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
			Toast.makeText(ProfileActivity.this, "无法加载图片", Toast.LENGTH_SHORT).show();
		} else {
			UserApi.uploadPhoto(filePath, new ProfileIgnoreCallback(this));
			loadHeadImage("file://" + filePath);
		}
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.profile_activity);
	}

	/**
	 * Shows the default head drawable for an empty or failing uri, and caches the image both in
	 * memory and on disk.
	 */
	public void loadHeadImage(String uri) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_head_img)
				.showImageOnFail(R.drawable.default_head_img)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.displayer(new RoundedDisplayer(0))
				.build();

		ImageLoader.getInstance().displayImage(uri, headImage, options);
	}

	@Override
	protected void initViews() {

		// The views are bound right after this call without waiting for the login, so initData may
		// still find no UserInfo.
		if (MyApplication.getInstance().getLoginStatus() != 1) {
			UserApi.autoLogin();
		}

		headBtn = (Button) findViewById(R.id.profile_activity_head_btn);
		nickBtn = (Button) findViewById(R.id.profile_activity_nick_btn);
		signBtn = (Button) findViewById(R.id.profile_activity_sign_btn);
		phoneBtn = (Button) findViewById(R.id.profile_activity_phone_btn);
		emailBtn = (Button) findViewById(R.id.profile_activity_email_btn);
		passwordBtn = (Button) findViewById(R.id.profile_activity_password_btn);

		nickText = (TextView) findViewById(R.id.profile_activity_nick_text);
		signText = (TextView) findViewById(R.id.profile_activity_sign_text);
		phoneText = (TextView) findViewById(R.id.profile_activity_phone_text);
		emailText = (TextView) findViewById(R.id.profile_activity_email_text);

		headImage = (ImageView) findViewById(R.id.profile_activity_head_image);

		// 标题
		TextView title = (TextView) findViewById(R.id.common_head_layout_title);
		title.setText("个人资料");
	}

	@Override
	public void back(View v) {
		finish();
	}

	@Override
	protected void initListeners() {
		headBtn.setOnClickListener(this);
		nickBtn.setOnClickListener(this);
		signBtn.setOnClickListener(this);
		phoneBtn.setOnClickListener(this);
		emailBtn.setOnClickListener(this);
		passwordBtn.setOnClickListener(this);
	}

	@Override
	protected void initData() {

		showUserInfo();
	}

	/**
	 * Without a cached UserInfo the views keep their layout text. Phone and email pass through the
	 * CommonUtils mask helpers before display.
	 */
	public void showUserInfo() {
		UserInfo info = MyApplication.getInstance().getUserInfo();
		if (info != null) {
			loadHeadImage(info.getPic());
			nickText.setText(info.getNickName());
			signText.setText(info.getSignature());
			phoneText.setText(CommonUtils.maskPhone(info.getPhone()));
			emailText.setText(CommonUtils.maskEmail(info.getEmail()));
		}
	}

	/**
	 * 显示编辑框
	 */
	public void showEditDialog() {
		// editIndex must already be set, because it picks both the prompt and the rule. The dialog
		// opens holding editValue.
		DialogUtils.createInputDialog(ProfileActivity.this, promptTexts[editIndex], editValue, ruleTexts[editIndex], 0, new ProfileInfoCallback(this)).show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent imageReturnIntent) {
		// Cancelled results are all ignored. Request 0 crops the gallery uri, 1 crops the camera
		// capture, 2 takes the finished crop, and 100 refreshes after the phone screen.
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
				case 100:
					showUserInfo();
					break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		// The edit branches read fields from info, so they need a cached UserInfo.
		UserInfo info = MyApplication.getInstance().getUserInfo();
		if (v.equals(headBtn)) {
			CommonUtils.logDefault("headBtn");
			// The earlier picker is dropped on every tap, and a fresh one is built for the head
			// image.
			headPicker = null;
			headPicker = new PhotoPickerPopup(this, headImage);
		} else if (v.equals(nickBtn)) {
			editIndex = 0;
			editValue = info.getNickName();
			editKey = "nickName";
			showEditDialog();
		} else if (v.equals(signBtn)) {
			editValue = info.getSignature();
			editIndex = 1;
			editKey = "signature";
			showEditDialog();
		} else if (v.equals(phoneBtn)) {
			Intent intent = new Intent(ProfileActivity.this, ChangePhoneActivity.class);
			startActivityForResult(intent, 100);
		} else if (v.equals(emailBtn)) {
			editIndex = 3;
			editKey = "email";
			editValue = info.getEmail();
			showEditDialog();
		} else if (v.equals(passwordBtn)) {
			openActivity(ModifPasswordActivity.class);
		}
	}
}
