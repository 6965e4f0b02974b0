/*
 * Shows the user's feedback list, one vertical row of three text lines per item, built in code and
 * cached in a FeedbackViewHolder tag. Rows are recycled. Every bind resets the reply's visibility
 * and picks which timestamp to show from whether a reply exists. setData swaps the list, and the
 * caller redraws with notifyDataSetChanged.
 */
package cn.raldatro.agriculture.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raldatro.agriculture.bean.Feedback;
import cn.raldatro.agriculture.ui.CommonUtils;
import cn.raldatro.agriculture.ui.DisplayUtil;

import java.util.List;

/**
 * The user's feedback: the text sent, the reply when there is one, and the time of the newer of
 * the two. Row ids are positions in the list.
 */
public class FeedbackListAdapter extends BaseAdapter {
	private Context context;
	private List<Feedback> feedbacks;

	public FeedbackListAdapter(Context context, List<Feedback> feedbacks) {
		this.context = context;
		this.feedbacks = feedbacks;
	}

	/**
	 * Only the reference changes. Nothing redraws until notifyDataSetChanged is called.
	 */
	public void setData(List<Feedback> feedbacks) {
		this.feedbacks = feedbacks;
	}

	@Override
	public int getCount() {
		return feedbacks.size();
	}

	@Override
	public Object getItem(int position) {
		return feedbacks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Appends one text line of at most two lines, ellipsized at the end. The three calls in
	 * getView add content, reply and time in that order.
	 */
	private TextView addText(LinearLayout row, int textSize, int color) {
		TextView textView = new TextView(context);
		textView.setTextSize(textSize);
		textView.setTextColor(color);
		textView.setMaxLines(2);
		textView.setEllipsize(TextUtils.TruncateAt.END);
		row.addView(textView);
		return textView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FeedbackViewHolder holder;
		// A row is built only when no recycled view is given. Its three views go into the tag so
		// later binds skip building them.
		if (convertView == null) {
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.VERTICAL);
			int padding = DisplayUtil.dpToPx(10, context);
			row.setPadding(padding, padding, padding, padding);
			holder = new FeedbackViewHolder();
			holder.contentView = addText(row, 15, 0xFF333333);
			holder.replyView = addText(row, 14, 0xFF009D37);
			holder.timeView = addText(row, 12, 0xFF999999);
			row.setTag(holder);
			convertView = row;
		} else {
			holder = (FeedbackViewHolder) convertView.getTag();
		}
		Feedback feedback = feedbacks.get(position);
		holder.contentView.setText(feedback.getContent());
		holder.replyView.setText(feedback.getReply());
		// Visibility is set on every bind, so a recycled row that showed a reply hides it for
		// feedback that has none.
		holder.replyView.setVisibility(TextUtils.isEmpty(feedback.getReply()) ? View.GONE : View.VISIBLE);
		// As on the detail screen, updateTime goes with the reply and createTime with the text sent.
		long time = TextUtils.isEmpty(feedback.getReply()) ? feedback.getCreateTime() : feedback.getUpdateTime();
		holder.timeView.setText(CommonUtils.formatTimeAgo(time));
		return convertView;
	}
}
