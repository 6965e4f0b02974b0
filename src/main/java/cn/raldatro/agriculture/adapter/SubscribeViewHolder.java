/*
 * Holds one subscription row's views plus the thumbnail URL it last showed, which the adapter
 * compares to skip reloading an unchanged image.
 */
package cn.raldatro.agriculture.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class SubscribeViewHolder {
	public ImageView headImage;
	public TextView nameView;
	public TextView contentView;
	public TextView timeView;
	public Button headButton;
	public String thumbUrl;
	final SubscribeAdapter owner;

	SubscribeViewHolder(SubscribeAdapter owner) {
		this.owner = owner;
	}
}
