package cn.raldatro.agriculture.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class DiscussViewHolder {
	public ImageView headImage;
	public ImageView supportIcon;
	public TextView nameView;
	public TextView contentView;
	public TextView timeView;
	public TextView supportNumView;
	public Button readFullButton;
	/**
	 * The avatar URL last loaded into headImage. It is null until the first bind, so the first
	 * bind always loads.
	 */
	public String picUrl;
	/** The item the row shows now. */
	public int position;
	/** The row's line counter while the adapter measures lines. */
	public LineCountListener lineCountListener;
	final DiscussAdapter owner;

	DiscussViewHolder(DiscussAdapter owner) {
		this.owner = owner;
	}
}
