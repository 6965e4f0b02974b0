/*
 * Expands and collapses groups with animation by handing the work to an
 * AnimatedExpandableListAdapter, which setAdapter requires and links back to this view. Each
 * animated call first finds the group's row among the attached children. If that row is visible
 * but its bottom already reaches the list's bottom edge, the call falls back to a plain expand or
 * collapse. Otherwise it sets the adapter's animation state before the list changes. setAdapter
 * must run before either animated method, because both use the stored adapter.
 */
package cn.raldatro.agriculture.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class AnimatedExpandableListView extends ExpandableListView {

	private static final String TAG = AnimatedExpandableListAdapter.class.getSimpleName();
	private AnimatedExpandableListAdapter adapter;

	public AnimatedExpandableListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public AnimatedExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public AnimatedExpandableListView(Context context) {
		super(context);

	}

	final int getAnimationDuration() {
		return 300;
	}

	@SuppressLint("NewApi")
	public boolean expandGroupAnimated(int groupPos) {
		
		// 如果是最后一个组
		boolean isLastGroup = (groupPos == adapter.getGroupCount() - 1);
		// 4.0以上直接展开，系统自带动画
		if (isLastGroup && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// On API 14 and later the last group uses the platform's own animated expand and skips
			// the adapter's animation.
			return expandGroup(groupPos, true);
		}

		// 动画只处理可视项
		long pos = getPackedPositionForGroup(groupPos);
		
		int groupFlatPos = getFlatListPosition(pos);
		
		int first = getFirstVisiblePosition();
		
		// idx is the group's index among the attached child views; e.g. flat position 12 with
		// first visible position 10 gives child 2.
		int idx = groupFlatPos - first;
		// 只有可视项执行展开动画
		if (groupFlatPos != -1 && idx >= 0 && idx < getChildCount()) {
			
			View groupView = getChildAt(idx);
			// 如果组项底部超出了可视区域，不做动画直接展开
			if (groupView.getBottom() >= getBottom()) {
				adapter.markGroupExpanded(groupPos);
				return expandGroup(groupPos);
			}
		}
		
		
		// Groups that are off screen and visible groups with room below both reach this point; the
		// adapter is told to animate this group starting from child 0 before expandGroup expands
		// it.
		adapter.prepareAnimation(groupPos, 0);
		return expandGroup(groupPos);
	}

	public boolean collapseGroupAnimated(int groupPos) {
		
		// 第一个可视项所在的组和子项
		long pos = getExpandableListPosition(getFirstVisiblePosition());
		
		int firstChild = getPackedPositionChild(pos);
		
		int firstGroup = getPackedPositionGroup(pos);
		
		int group = getFlatListPosition(getPackedPositionForGroup(groupPos));
		if (group != -1) {
			// 获取当前项
			int idx = group - getFirstVisiblePosition();
			// 如果组项不可视 执行正常的折叠
			if (idx < 0 || idx >= getChildCount())
				
				return collapseGroup(groupPos);
			// 如果组项底部超出了可视区域，执行正常的折叠
			if (getChildAt(idx).getBottom() >= getBottom())
				
				return collapseGroup(groupPos);
		}

		// 第一个可视项不属于要折叠的组时从0开始
		firstChild = (firstChild == -1 || firstGroup != groupPos) ? 0 : firstChild;
		
		adapter.markGroupCollapsed(groupPos, firstChild);
		adapter.notifyDataSetChanged();
		// collapseGroup is not called on this path, so the return value is the group's expanded
		// state right after the adapter was marked and notified.
		return isGroupExpanded(groupPos);
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		if (!(adapter instanceof AnimatedExpandableListAdapter))
			throw new ClassCastException(adapter.toString()
					+ " must implement AnimatedExpandableListAdapter");
		this.adapter = (AnimatedExpandableListAdapter) adapter;
		this.adapter.setListView(this);
	}

}
