/*
 * Sends a tap on a child row of the activity's title tree to its selection, but only when the
 * tapped row isn't already selected, so a repeat tap doesn't reload.
 */
package cn.raldatro.agriculture.activity.subscribe;

import android.view.View;
import android.widget.ExpandableListView;

class ChildClickListener implements ExpandableListView.OnChildClickListener {
	final SubscribeActivity activity;

	ChildClickListener(SubscribeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		if (activity.groupIndex != groupPosition || activity.childIndex != childPosition) {
			activity.selectPosition(groupPosition, childPosition);
		}
		// Returning true marks the click as handled.
		return true;
	}
}
