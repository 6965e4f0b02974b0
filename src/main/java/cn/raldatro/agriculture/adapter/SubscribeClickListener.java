/*
 * Forwards an avatar button tap to the adapter's openHomepage with the position captured when the
 * row was bound.
 */
package cn.raldatro.agriculture.adapter;

import android.view.View;

class SubscribeClickListener implements View.OnClickListener {
	final int position;
	final SubscribeAdapter owner;

	SubscribeClickListener(SubscribeAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		owner.openHomepage(position);
	}
}
