/*
 * Tracks, for each group, which children should fade in as the group opens or fade out as it
 * closes. AnimatedExpandableListView calls prepareAnimation or markGroupCollapsed, and each of
 * these records the first animated child and schedules a delayed task that runs once the animation
 * duration has passed. getChildView reads these records to start a fade on each bound child view.
 * A closing group is collapsed in the list view only after its fade ends, and only if
 * finishAnimation still finds the group in collapsing.
 */
package cn.raldatro.agriculture.customview;

import android.os.Handler;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseExpandableListAdapter;

/**
 * Expandable adapter whose children fade in when their group opens and fade out before it
 * closes. AnimatedExpandableListView marks the groups; subclasses supply the child views through
 * getRealChildView.
 */
public abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {
	private AnimatedExpandableListView listView;
	/**
	 * Group to first animated child, for groups opening or closing right now.
	 */
	private final SparseIntArray expanding = new SparseIntArray();
	/**
	 * Same layout as expanding, but for groups whose children are fading out.
	 */
	private final SparseIntArray collapsing = new SparseIntArray();

	void setListView(AnimatedExpandableListView listView) {
		this.listView = listView;
	}

	/**
	 * The group opens without animation.
	 */
	void markGroupExpanded(int groupPosition) {
		expanding.delete(groupPosition);
		collapsing.delete(groupPosition);
	}

	/**
	 * The children from firstChild on fade in as the group opens.
	 */
	void prepareAnimation(int groupPosition, int firstChild) {
		collapsing.delete(groupPosition);
		expanding.put(groupPosition, firstChild);
		// new Handler() binds to the looper of the calling thread, so this must run on a thread
		// that has one, normally the UI thread.
		new Handler().postDelayed(new GroupAnimationEndTask(this, groupPosition, true),
				listView.getAnimationDuration());
	}

	/**
	 * The children from firstChild on fade out; the group closes when the fade ends. A group with
	 * no child to fade closes at once.
	 */
	void markGroupCollapsed(int groupPosition, int firstChild) {
		expanding.delete(groupPosition);
		// Example: a group with 3 children and firstChild 3 has nothing to fade, so it collapses
		// right away and no task is posted.
		if (firstChild >= getChildrenCount(groupPosition)) {
			collapsing.delete(groupPosition);
			listView.collapseGroup(groupPosition);
			return;
		}
		collapsing.put(groupPosition, firstChild);
		new Handler().postDelayed(new GroupAnimationEndTask(this, groupPosition, false),
				listView.getAnimationDuration());
	}

	/**
	 * A collapse goes ahead only while the group is still in collapsing. If prepareAnimation
	 * reopened the group in the meantime, its entry has been deleted, and the late task leaves the
	 * group open.
	 */
	final void finishAnimation(int groupPosition, boolean expand) {
		if (expand) {
			expanding.delete(groupPosition);
		} else if (collapsing.indexOfKey(groupPosition) >= 0) {
			collapsing.delete(groupPosition);
			listView.collapseGroup(groupPosition);
		}
	}

	public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent);

	@Override
	public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		View view = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
		// A group that is absent from the array yields Integer.MAX_VALUE, which no child position
		// reaches, so it does not animate. With firstChild 2, children 2 and up fade.
		boolean in = childPosition >= expanding.get(groupPosition, Integer.MAX_VALUE);
		boolean out = childPosition >= collapsing.get(groupPosition, Integer.MAX_VALUE);
		if (in || out) {
			// A view already fading keeps its animation when it is bound again.
			if (view.getAnimation() == null || view.getAnimation().hasEnded()) {
				Animation animation = in ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
				animation.setDuration(listView.getAnimationDuration());
				// A fade-out keeps its final transparent state until the group collapses; a
				// fade-in ends fully visible anyway.
				animation.setFillAfter(out);
				view.startAnimation(animation);
			}
		} else {
			// A recycled view may still hold the fade-out of an earlier close.
			view.clearAnimation();
		}
		return view;
	}
}
