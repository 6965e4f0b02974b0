/*
 * Binds SubscribeContent items into rows inflated from subscribe_my_list_item, cached in a
 * SubscribeContentViewHolder tag. Each bind sets name, description and subscribed label, and loads
 * the image only when its URL differs from the one last shown in that row. setData swaps the list
 * for the next notifyDataSetChanged.
 */
package cn.raldatro.agriculture.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.raldatro.agriculture.R;
import cn.raldatro.agriculture.application.MyApplication;
import cn.raldatro.agriculture.bean.SubscribeContent;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Subscription categories: image, name, description and "已订阅" when subscribed. Rows use the
 * subscription row layout; the list's own item click opens a category, so the row's avatar button
 * is hidden. Row ids are positions in the list.
 */
public class SubscribeContentAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<SubscribeContent> contents;

	public SubscribeContentAdapter(Context context, List<SubscribeContent> contents) {
		// Only the inflater is kept, not the context.
		inflater = LayoutInflater.from(context);
		this.contents = contents;
	}

	public void setData(List<SubscribeContent> contents) {
		this.contents = contents;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so after setData(null) the list shows no rows and asks for
		// no items.
		return contents == null ? 0 : contents.size();
	}

	@Override
	public Object getItem(int position) {
		return contents.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Read before the recycle check. The item must be non-null because its getters are called
		// below.
		SubscribeContent content = contents.get(position);
		SubscribeContentViewHolder holder;
		if (convertView == null) {
			// Inflated without a parent, so the layout_ attributes on the root of the XML are not
			// applied.
			convertView = inflater.inflate(R.layout.subscribe_my_list_item, null);
			holder = new SubscribeContentViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.subscribe_my_list_item_head_img);
			holder.nameView = (TextView) convertView.findViewById(R.id.subscribe_my_list_item_name);
			holder.descriptionView = (TextView) convertView.findViewById(R.id.subscribe_my_list_item_content);
			holder.subView = (TextView) convertView.findViewById(R.id.subscribe_my_list_item_time);
			// Hidden once when the row is created. No bind touches it again, so it stays hidden
			// through recycling.
			convertView.findViewById(R.id.subscribe_my_list_item_head_img_btn).setVisibility(View.GONE);
			// CENTER_CROP is set before any image loads, so each picture fills the image view.
			holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			convertView.setTag(holder);
		} else {
			holder = (SubscribeContentViewHolder) convertView.getTag();
		}
		holder.nameView.setText(content.getCatname());
		holder.descriptionView.setText(content.getDescription());
		// Only the string "1" counts as subscribed. Any other value, null included, clears the
		// label, so a recycled row never keeps a stale "已订阅".
		holder.subView.setText("1".equals(content.getSub()) ? "已订阅" : "");
		String image = content.getImage();
		// Only reload the image when the recycled row showed a different one.
		if (image != null && !image.equals(holder.imageUrl)) {
			ImageLoader.getInstance().displayImage(image, holder.imageView,
					MyApplication.getInstance().getHeadOptions());
		}
		// Recorded even when null, so a row that last had no image reloads for the next non-null
		// URL.
		holder.imageUrl = image;
		return convertView;
	}
}
