/*
 * Shows the user's avatar, nickname and signature, or a login hint, and routes the profile,
 * settings, favourites and message buttons to their activities. onViewCreated fills the views from
 * the application's current UserInfo and login status. It then binds this fragment as the click
 * listener for all five clickable views. Pages that need an account open the login screen instead
 * while the login status is 0.
 */
package cn.raldatro.agriculture.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.raldatro.agriculture.R;
import cn.raldatro.agriculture.activity.mine.AppSettingActivity;
import cn.raldatro.agriculture.activity.mine.FavoriteActivity;
import cn.raldatro.agriculture.activity.mine.FeedbackListActivity;
import cn.raldatro.agriculture.activity.mine.LoginActivity;
import cn.raldatro.agriculture.activity.mine.ProfileActivity;
import cn.raldatro.agriculture.application.MyApplication;
import cn.raldatro.agriculture.bean.UserInfo;
import cn.raldatro.agriculture.ui.RoundedDisplayer;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MineFragment extends BaseNewsFragment implements
		View.OnClickListener {

	private ImageView headImage;
	private TextView hintLogin;
	private TextView nameView;
	private TextView signView;
	private Button profileButton;
	private Button appSettingButton;
	private Button favoriteButton;
	private Button msgButton;

	/**
	 * All five views share this fragment's onClick, which tells them apart by identity.
	 */
	public void bindClickListeners() {
		headImage.setOnClickListener(this);
		profileButton.setOnClickListener(this);
		appSettingButton.setOnClickListener(this);
		favoriteButton.setOnClickListener(this);
		msgButton.setOnClickListener(this);
	}

	public void gotoLogin() {
		openPage(LoginActivity.class);
	}

	public void refreshUserInfo() {
		UserInfo info = MyApplication.getInstance().getUserInfo();
		// The avatar is drawn through a rounded displayer and cached in memory and on disk; an
		// empty picture URI or a failed load both fall back to the default head image.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_head_img)
				.showImageOnFail(R.drawable.default_head_img).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.displayer(new RoundedDisplayer(0)).build();
		// The picture is requested whether or not the user is logged in, so a logged-out user with
		// an empty URI sees the default image.
		ImageLoader.getInstance().displayImage(info.getPic(), headImage,
				options);
		// login status 0 means not logged in
		if (MyApplication.getInstance().getLoginStatus() == 0) {
			hintLogin.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps the space for the name and signature reserved in
			// the layout.
			nameView.setVisibility(View.INVISIBLE);
			signView.setVisibility(View.INVISIBLE);
		} else {
			hintLogin.setVisibility(View.INVISIBLE);
			nameView.setVisibility(View.VISIBLE);
			signView.setVisibility(View.VISIBLE);
			nameView.setText(info.getNickName());
			signView.setText(info.getSignature());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 100 with result code 200 shows the success toast; any other result is
		// ignored.
		if (requestCode == 100 && resultCode == 200)
			Toast.makeText(getActivity(), "登录成功", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {
		if (v.equals(headImage)) {
			// The avatar checks for a status other than 1, while the buttons below check for
			// status 0. A status outside 0 and 1 therefore sends an avatar tap to login but a
			// button tap to its page.
			if (MyApplication.getInstance().getLoginStatus() != 1)
				gotoLogin();
		} else if (v.equals(profileButton)) {
			if (MyApplication.getInstance().getLoginStatus() == 0)
				openPage(LoginActivity.class);
			else
				openPage(ProfileActivity.class);
		} else if (v.equals(appSettingButton)) {
			// Settings open without any login check.
			openPage(AppSettingActivity.class);
		} else if (v.equals(favoriteButton)) {
			if (MyApplication.getInstance().getLoginStatus() == 0)
				openPage(LoginActivity.class);
			else
				openPage(FavoriteActivity.class);
		} else if (v.equals(msgButton)) {
			if (MyApplication.getInstance().getLoginStatus() == 0)
				openPage(LoginActivity.class);
			else
				openPage(FeedbackListActivity.class);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.mine_fragment_activity, parent,
				false);
		headImage = (ImageView) root.findViewById(R.id.mine_fragment_head_image);
		hintLogin = (TextView) root.findViewById(R.id.mine_fragment_hint_login);
		nameView = (TextView) root.findViewById(R.id.mine_fragment_name);
		signView = (TextView) root.findViewById(R.id.mine_fragment_sign);
		profileButton = (Button) root.findViewById(R.id.mine_fragment_profile_btn);
		appSettingButton = (Button) root.findViewById(R.id.mine_fragment_app_setting);
		favoriteButton = (Button) root.findViewById(R.id.mine_fragment_favorite_btn);
		msgButton = (Button) root.findViewById(R.id.mine_fragment_msg_btn);
		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after onCreateView has looked up every view, which both calls here depend on.
		refreshUserInfo();
		bindClickListeners();
	}
}
