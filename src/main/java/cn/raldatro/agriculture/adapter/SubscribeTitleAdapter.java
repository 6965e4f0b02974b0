/*
 * Feeds a two-level expandable list from SubscribeContent items, with each item's getChildren
 * giving the rows under it. Group and child rows are plain TextViews built in code and told apart
 * by indent and text size. The highlight comes from each item's selectState at bind time. Ids are
 * positions and are reported as unstable.
 */
package cn.raldatro.agriculture.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.raldatro.agriculture.bean.SubscribeContent;
import cn.raldatro.agriculture.customview.AnimatedExpandableListAdapter;
import cn.raldatro.agriculture.ui.DisplayUtil;

import java.util.List;

/**
 * The catalogue tree: a group per item, its children under it. The selected group and child
 * (selectState) show in green. Ids are positions.
 */
public class SubscribeTitleAdapter extends AnimatedExpandableListAdapter {
	private static final int SELECTED_COLOR = 0xFF009D37;
	private static final int NORMAL_COLOR = 0xFF333333;

	private Context context;
	private List<SubscribeContent> titles;

	public SubscribeTitleAdapter(Context context, List<SubscribeContent> titles) {
		this.context = context;
		this.titles = titles;
	}

	public void setData(List<SubscribeContent> titles) {
		this.titles = titles;
	}

	@Override
	public int getGroupCount() {
		return titles.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group whose child list is null reports no children.
		List<SubscribeContent> children = titles.get(groupPosition).getChildren();
		return children == null ? 0 : children.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return titles.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return titles.get(groupPosition).getChildren().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups (every group has a child 0). That fits hasStableIds
		// returning false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Padding and size are applied only when the view is made. A recycled view keeps the values it
	 * was first made with, while text and colour are reset on every call.
	 */
	private TextView bindText(View convertView, SubscribeContent item, int leftPadding, int textSize) {
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = new TextView(context);
			int padding = DisplayUtil.dpToPx(12, context);
			textView.setPadding(DisplayUtil.dpToPx(leftPadding, context), padding, padding, padding);
			textView.setTextSize(textSize);
			textView.setSingleLine(true);
		}
		textView.setText(item.getCatname());
		// The colour follows selectState at each bind, so a change in selection shows after
		// notifyDataSetChanged.
		textView.setTextColor(item.isSelectState() ? SELECTED_COLOR : NORMAL_COLOR);
		return textView;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// Groups use a 12 dp left indent and 16 sp text. Children use 24 dp and 14 sp, so they
		// read as nested.
		return bindText(convertView, titles.get(groupPosition), 12, 16);
	}

	@Override
	public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		// Children are bound through getRealChildView, the child-row method declared by the
		// superclass.
		return bindText(convertView, (SubscribeContent) getChild(groupPosition, childPosition), 24, 14);
	}
}
