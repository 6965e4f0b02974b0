/*
 * Pages a banner of news thumbnails, building a new center-cropped ImageView per page that the
 * image loader fills; each page's tap goes to ImagePageClickListener with its position.
 */
package cn.raldatro.agriculture.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.raldatro.agriculture.bean.NewsInfoAbs;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NewsImagePagerAdapter extends PagerAdapter {
	NewsBannerListener clickListener;
	List<NewsInfoAbs> newsList;
	private Context context;

	public NewsImagePagerAdapter(Context context, List<NewsInfoAbs> newsList) {
		this.context = context;
		this.newsList = newsList;
	}

	public void setOnImageClickListener(NewsBannerListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return newsList.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so a changed
		// news list shows at once.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoader.getInstance().displayImage(newsList.get(position).getThumb(), imageView);
		container.addView(imageView);
		imageView.setOnClickListener(new ImagePageClickListener(this, position));
		return imageView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so identity comparison matches a page to
		// its view.
		return view == object;
	}
}
