/*
 * Shows each string of a list as one padded, single-line TextView. Rows are recycled without a
 * holder.
 */
package cn.raldatro.agriculture.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.raldatro.agriculture.ui.DisplayUtil;

import java.util.List;

/**
 * One line of text per string, such as the search keywords. The list is held by reference, so
 * changes to it show after notifyDataSetChanged.
 */
public class StringListAdapter extends BaseAdapter {
	private Context context;
	private List<String> items;

	public StringListAdapter(Context context, List<String> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// The list must be non-null; every count, item and bind reads it directly.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each row is itself a TextView made below, so a recycled view is cast and reused, and
		// only its text changes.
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = new TextView(context);
			int padding = DisplayUtil.dpToPx(12, context);
			textView.setPadding(padding, padding, padding, padding);
			textView.setTextSize(15);
			textView.setTextColor(0xFF333333);
			textView.setSingleLine(true);
		}
		// The text is set outside the creation branch so recycled rows show the string for their
		// new position.
		textView.setText(items.get(position));
		return textView;
	}
}
