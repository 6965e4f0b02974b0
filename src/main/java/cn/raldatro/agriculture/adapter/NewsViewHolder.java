/*
 * Holds the views of one news row so getView can rebind them, together with the last thumbnail URL
 * so the same image is not loaded twice.
 */
package cn.raldatro.agriculture.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class NewsViewHolder {
	public CheckBox checkBox;
	public TextView titleView;
	public TextView categoryView;
	public TextView timeView;
	public TextView commentView;
	public ImageView thumbView;
	/**
	 * The thumbnail URL last loaded into thumbView. It is null until the first bind.
	 */
	public String thumbUrl;
}
