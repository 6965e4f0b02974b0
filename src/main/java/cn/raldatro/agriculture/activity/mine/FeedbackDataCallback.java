/*
 * Takes the result of a feedback list load, casts the payload to a list of Feedback and writes it
 * straight into the list activity's fields. Success and failure both end the pull-to-refresh and
 * clear the loading flag.
 */
package cn.raldatro.agriculture.activity.mine;

import cn.raldatro.agriculture.bean.Feedback;
import cn.raldatro.agriculture.callback.ValueHandler;

import java.util.List;

/**
 * 反馈列表数据回调
 */
class FeedbackDataCallback extends ValueHandler {
	final FeedbackListActivity activity;
	FeedbackDataCallback(FeedbackListActivity feedbackListActivity) {
		super();
		this.activity = feedbackListActivity;
	}
	@Override
	public void handleValue(Object msg) {
		List<Feedback> data = (List<Feedback>) msg;
		onDataLoaded(data);
	}

	public void onDataLoaded(List<Feedback> data) {
		activity.listView.onRefreshComplete();
		activity.loading = false;

		// The old list is cleared before the null check, so a null result brings no entries back.
		// The page counter goes back to 1 in both cases.
		activity.feedbacks.clear();
		activity.page = 1;
		if (data != null) {
			activity.feedbacks = data;
			activity.adapter.setData(activity.feedbacks);
		}
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void handleFailure(Object msg) {
		List<Feedback> data = (List<Feedback>) msg;
		onLoadError(data);
	}

	public void onLoadError(List<Feedback> msg) {
		activity.loading = false;
		activity.listView.onRefreshComplete();
	}
}
