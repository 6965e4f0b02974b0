/*
 * Lists channels as check boxes whose state mirrors each item's selected flag, with 1 shown
 * checked; toggling a box writes 1 or 0 back through ChannelCheckListener.
 */
package cn.raldatro.agriculture.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import cn.raldatro.agriculture.R;
import cn.raldatro.agriculture.bean.ChannelItem;

import java.util.List;

public class ChannelAdapter extends BaseAdapter {
	private Context context;
	public List<ChannelItem> channels;

	public ChannelAdapter(Context context, List<ChannelItem> channels) {
		this.context = context;
		this.channels = channels;
	}

	public ChannelItem getChannel(int position) {
		// A null or empty list gives null rather than throwing; a position past the end of a
		// non-empty list still throws.
		if (channels == null || channels.size() == 0) {
			return null;
		}
		return channels.get(position);

	}

	@Override
	public int getCount() {
		return channels == null ? 0 : channels.size();
	}

	@Override
	public Object getItem(int position) {
		return getChannel(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflates a new row on every call and ignores convertView.
		View ret = inflater.inflate(R.layout.add_label_item, null);
		CheckBox cb = (CheckBox) ret.findViewById(R.id.add_label_item_check);
		ChannelItem channelItem = getChannel(position);
		cb.setText(channelItem.getName());
		// The box is checked before the listener is attached, so binding doesn't write the flag
		// back.
		cb.setChecked(channelItem.getSelected() == 1);
		cb.setOnCheckedChangeListener(new ChannelCheckListener(this, position));
		return ret;
	}
}
