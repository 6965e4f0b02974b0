/*
 * Opens the tapped feedback by passing the row id, narrowed from long to int, to the activity's
 * openFeedback. The row position is not used.
 */
package cn.raldatro.agriculture.activity.mine;

import android.view.View;
import android.widget.AdapterView;

class FeedbackItemClickListener implements AdapterView.OnItemClickListener {
	final FeedbackListActivity activity;

	FeedbackItemClickListener(FeedbackListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
		activity.openFeedback((int) id);
	}
}
