package cn.raldatro.agriculture.activity.subscribe;

import cn.raldatro.agriculture.bean.SubscribeContent;
import cn.raldatro.agriculture.callback.RequestCallback;

import java.util.List;

class ContentCallback extends RequestCallback {
	final SubscribeActivity activity;
	/** The group selected when the request went out. */
	final int group;

	ContentCallback(SubscribeActivity activity) {
		this.activity = activity;
		this.group = activity.groupIndex;
	}

	/**
	 * Null data, or data for a group that is no longer selected, leaves the current list as it is.
	 * Otherwise the activity's list is replaced and scrolled to the top.
	 */
	public void onContentLoaded(List<SubscribeContent> data) {
		if (data != null && group == activity.groupIndex) {
			activity.contentData = data;
			activity.contentAdapter.setData(activity.contentData);
			activity.contentAdapter.notifyDataSetChanged();
			activity.contentList.getRefreshableView().setSelection(0);
			activity.updateEmptyView();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object data) {
		// The cast assumes the request delivers a List<SubscribeContent>.
		onContentLoaded((List<SubscribeContent>) data);
	}
}
