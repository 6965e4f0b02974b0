/*
 * Sends a vote for the comment at the bound position, with its id turned into a string;
 * SupportCallback then updates the item and, if the holder still shows that item, the row.
 */
package cn.raldatro.agriculture.adapter;

import android.view.View;

import cn.raldatro.agriculture.api.NewsApi;
import cn.raldatro.agriculture.ui.CommonUtils;

class SupportClickListener implements View.OnClickListener {
	final DiscussViewHolder holder;
	final int position;
	final DiscussAdapter owner;

	SupportClickListener(DiscussAdapter owner, int position, DiscussViewHolder holder) {
		this.owner = owner;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		CommonUtils.logDefault("点赞");
		NewsApi.voteComment(owner.items.get(position).getId() + "", new SupportCallback(this));
	}
}
