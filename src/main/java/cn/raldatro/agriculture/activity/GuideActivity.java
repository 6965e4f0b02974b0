/*
 * Shows a swipeable three-page introduction. initViews builds three full-size ImageViews with the
 * guide drawables into guideViews. GuidePagerAdapter reads that list to fill the ViewPager, and
 * initListeners attaches GuidePageChangeListener. openMain takes a View so it can serve as a click
 * handler. It opens MainActivity and finishes this activity so Back does not return here.
 */
package cn.raldatro.agriculture.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import cn.raldatro.agriculture.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动引导页面(viewpager实现)
 * 
 */
public class GuideActivity extends BaseActivity {
	private ViewPager viewPager;
	private ImageButton launchButton;// 引导启动按钮
	/**
	 * Package-private so GuidePagerAdapter can read it. It must be filled before setAdapter,
	 * because getCount returns its size.
	 */
	List<ImageView> guideViews;
	@Override
	protected void setLayout() {
		setContentView(R.layout.activity_launch_guide);
	}

	@Override
	protected void initViews() {
		b(false);
		// Turns off the title bar for the guide screen.
		titleBarEnabled = false;// 无标题栏

		viewPager = (ViewPager) findViewById(R.id.guide_view_pager);
		launchButton=(ImageButton)findViewById(R.id.guide_launch_btn);
		guideViews=new ArrayList<ImageView>();
		
		ImageView imageView1=new ImageView(this);
		imageView1.setScaleType(ScaleType.CENTER_CROP);
		imageView1.setBackgroundResource(R.drawable.launch_guide_1);
		// RelativeLayout params because the adapter wraps each page's view in a RelativeLayout.
		RelativeLayout.LayoutParams layoutParams1=new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		imageView1.setLayoutParams(layoutParams1);
		
		ImageView imageView2=new ImageView(this);
		imageView2.setScaleType(ScaleType.CENTER_CROP);
		imageView2.setBackgroundResource(R.drawable.launch_guide_2);
		RelativeLayout.LayoutParams layoutParams2=new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		imageView2.setLayoutParams(layoutParams2);
		
		ImageView imageView3=new ImageView(this);
		imageView3.setScaleType(ScaleType.CENTER_CROP);
		imageView3.setBackgroundResource(R.drawable.launch_guide_3);
		RelativeLayout.LayoutParams layoutParams3=new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		imageView3.setLayoutParams(layoutParams3);
		
		guideViews.add(imageView1);
		guideViews.add(imageView2);
		guideViews.add(imageView3);
		// The adapter is set only after all three views are added, so it reports a count of 3.
		viewPager.setAdapter(new GuidePagerAdapter(this));

	}

	@Override
	public void back(View v) {
	}

	@Override
	protected void initListeners() {
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
	}

	@Override
	protected void initData() {

	}

	/**
	 * 跳转到主页面
	 */
	public void openMain(View v){
		openActivity(MainActivity.class);
		// Removes the guide from the back stack after MainActivity starts.
		finish();
	}
}
