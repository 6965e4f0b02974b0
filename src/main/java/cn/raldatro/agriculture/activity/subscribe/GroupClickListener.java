/*
 * Handles group header taps: an expanded group collapses, while a collapsed one expands, closes
 * the others and selects its first child unless that child is already selected.
 */
package cn.raldatro.agriculture.activity.subscribe;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {
	final SubscribeActivity activity;

	GroupClickListener(SubscribeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		if (activity.expandableTitleList.isGroupExpanded(groupPosition)) {
			activity.collapseGroup(groupPosition);
		} else {
			activity.collapseOtherGroups(groupPosition);
			if (activity.groupIndex != groupPosition || activity.childIndex != 0) {
				activity.selectPosition(groupPosition, 0);
			}
		}
		// True stops the list toggling the group itself.
		return true;
	}
}
