/*
 * Takes the category list from the server, puts the two fixed groups in front, hands it to the
 * title adapter and reapplies the current selection so highlights and content match the new tree.
 * Null data keeps the old tree.
 */
package cn.raldatro.agriculture.activity.subscribe;

import cn.raldatro.agriculture.bean.SubscribeContent;
import cn.raldatro.agriculture.callback.RequestCallback;

import java.util.List;

class TitleCallback extends RequestCallback {
	final SubscribeActivity activity;

	TitleCallback(SubscribeActivity activity) {
		this.activity = activity;
	}

	public void onTitleLoaded(List<SubscribeContent> data) {
		if (data != null) {
			activity.titleData = data;
			activity.addDefaultGroups();
			activity.titleAdapter.setData(activity.titleData);
			activity.titleAdapter.notifyDataSetChanged();
			activity.selectPosition(activity.groupIndex, activity.childIndex);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object data) {
		onTitleLoaded((List<SubscribeContent>) data);
	}
}
