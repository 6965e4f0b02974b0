/*
 * Caches the three text views of a feedback row in its tag: content, reply and time.
 */
package cn.raldatro.agriculture.adapter;

import android.widget.TextView;

final class FeedbackViewHolder {
	public TextView contentView;
	public TextView replyView;
	public TextView timeView;
}
