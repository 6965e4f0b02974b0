/*
 * Binds subscription rows (avatar, category name, title, relative time) with view holders kept in
 * the row tag, and opens a category's homepage when its avatar button is tapped. The tap goes
 * through SubscribeClickListener back to openHomepage, which fills a Bundle from the item and
 * starts the page.
 */
package cn.raldatro.agriculture.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.raldatro.agriculture.R;
import cn.raldatro.agriculture.activity.mine.PersonalHomepageActivity;
import cn.raldatro.agriculture.application.MyApplication;
import cn.raldatro.agriculture.bean.SubscribeInfoAbs;
import cn.raldatro.agriculture.ui.CommonUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SubscribeAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<SubscribeInfoAbs> subscribeList;
	private Context context;

	public SubscribeAdapter(Context context, List<SubscribeInfoAbs> subscribeList) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.subscribeList = subscribeList;
	}

	public void openHomepage(int position) {
		SubscribeInfoAbs subscribeInfoAbs = subscribeList.get(position);
		Bundle bundle = new Bundle();
		bundle.putString("catId", subscribeInfoAbs.getCatid());
		bundle.putString("catName", subscribeInfoAbs.getCatname());
		bundle.putString("catDes", subscribeInfoAbs.getCatname());
		bundle.putString("catImageUrl", subscribeInfoAbs.getThumb());
		// The subscribe flag is always sent as "0" here, while the subscription screen passes each
		// row's own flag.
		bundle.putString("catSub", "0");
		// Started from the app's top activity without a request code, so no result comes back to
		// the caller.
		MyApplication.getInstance().getTopActivity().openActivity(PersonalHomepageActivity.class, bundle);
	}

	@Override
	public int getCount() {
		return subscribeList.size();
	}

	@Override
	public Object getItem(int position) {
		return subscribeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SubscribeInfoAbs subscribeInfoAbs = subscribeList.get(position);
		SubscribeViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.subscribe_my_list_item, null);
			holder = new SubscribeViewHolder(this);
			holder.headImage = (ImageView) convertView.findViewById(R.id.subscribe_my_list_item_head_img);
			holder.nameView = (TextView) convertView.findViewById(R.id.subscribe_my_list_item_name);
			holder.contentView = (TextView) convertView.findViewById(R.id.subscribe_my_list_item_content);
			holder.timeView = (TextView) convertView.findViewById(R.id.subscribe_my_list_item_time);
			holder.headButton = (Button) convertView.findViewById(R.id.subscribe_my_list_item_head_img_btn);
			convertView.setTag(holder);
		} else {
			holder = (SubscribeViewHolder) convertView.getTag();
		}
		// A new listener per bind, so a recycled row opens the item it shows now.
		holder.headButton.setOnClickListener(new SubscribeClickListener(this, position));
		holder.headImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Only reload the image when the recycled row showed a different one
		if (!subscribeInfoAbs.getThumb().equalsIgnoreCase(holder.thumbUrl)) {
			ImageLoader.getInstance().displayImage(subscribeInfoAbs.getThumb(), holder.headImage,
					MyApplication.getInstance().getHeadOptions());
		}
		holder.nameView.setText(subscribeInfoAbs.getCatname());
		holder.contentView.setText(subscribeInfoAbs.getTitle());
		// inputtime is parsed as a long; a non-numeric value throws NumberFormatException during
		// binding.
		holder.timeView.setText(CommonUtils.formatTimeAgo(Long.parseLong(subscribeInfoAbs.getInputtime())));
		// Stored after the comparison above so the next bind of this row can skip an unchanged
		// image.
		holder.thumbUrl = subscribeInfoAbs.getThumb();
		return convertView;
	}

}
