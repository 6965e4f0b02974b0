/*
 * Opens the category behind a tapped content row, passing the adapter's row id as the index that
 * openCategory reads contentData with.
 */
package cn.raldatro.agriculture.activity.subscribe;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final SubscribeActivity activity;

	ItemClickListener(SubscribeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.openCategory((int) id);
	}

}
