/*
 * Caches the views of a subscription row and the URL last loaded into its image.
 */
package cn.raldatro.agriculture.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SubscribeContentViewHolder {
	public ImageView imageView;
	public TextView nameView;
	public TextView descriptionView;
	public TextView subView;
	/**
	 * The image URL last loaded into imageView. It is null until the first bind.
	 */
	public String imageUrl;
}
