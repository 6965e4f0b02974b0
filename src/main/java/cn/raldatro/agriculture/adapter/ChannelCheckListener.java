/*
 * Writes a check box's state to the channel at the position captured at bind time: checked stores
 * 1, unchecked stores 0.
 */
package cn.raldatro.agriculture.adapter;

import android.widget.CompoundButton;

class ChannelCheckListener implements CompoundButton.OnCheckedChangeListener {
	final int position;
	final ChannelAdapter adapter;

	ChannelCheckListener(ChannelAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			adapter.getChannel(position).setSelected(1);
		} else {
			adapter.getChannel(position).setSelected(0);
		}
	}
}
