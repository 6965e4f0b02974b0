/*
 * Carries one group position and one direction to the adapter's finishAnimation when run, so the
 * call can be posted and made later. All three values are fixed when the task is built.
 */
package cn.raldatro.agriculture.customview;

/**
 * Ends a group's open or close animation once its duration has passed.
 */
class GroupAnimationEndTask implements Runnable {
	final AnimatedExpandableListAdapter adapter;
	final int groupPosition;
	final boolean expand;

	GroupAnimationEndTask(AnimatedExpandableListAdapter adapter, int groupPosition, boolean expand) {
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.expand = expand;
	}

	@Override
	public void run() {
		adapter.finishAnimation(groupPosition, expand);
	}
}
