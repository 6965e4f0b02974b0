/*
 * Makes the feedback list activity load its feedbacks on whichever thread runs it.
 */
package cn.raldatro.agriculture.activity.mine;

class FeedbackRefreshRunnable implements Runnable {
	final FeedbackListActivity activity;
	FeedbackRefreshRunnable(FeedbackListActivity feedbackListActivity) {
		this.activity = feedbackListActivity;
	}
	@Override
	public void run() {
		activity.loadFeedbacks();
	}
}
