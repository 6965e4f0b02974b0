/*
 * Waits about four seconds off the main thread. Then, on the main thread, it adds a fixed entry to
 * the front of activity.items, tells the adapter to redraw and ends the spinner.
 */
package cn.raldatro.agriculture.fragment;

import android.os.AsyncTask;

class ListRefreshTask extends AsyncTask<Void, Void, String[]> {
	PullToRefreshListActivity activity;
	ListRefreshTask(PullToRefreshListActivity activity){
		this.activity = activity;
	}
	

	@Override
	protected void onPostExecute(String[] result) {
		// Simulate network
		activity.items.addFirst("Added after refresh...");

		// The adapter has to be notified after items changes, or the list shows stale rows.
		activity.adapter.notifyDataSetChanged();

		// Call onRefreshComplete when the list has been refreshed.
		activity.pullListView.onRefreshComplete();

		super.onPostExecute(result);
	}

	@Override
	protected String[] doInBackground(Void... params) {
		// Simulates a background job.
		try {
			// An interrupt only ends the wait early.
			Thread.sleep(4000);
		} catch (InterruptedException e) {
		}

		return activity.data;
	}
}
