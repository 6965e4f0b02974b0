/*
 * Waits about a second off the main thread. It then adds two placeholder items, at the front after
 * a pull-down or at the end otherwise, redraws and ends the refresh.
 */
package cn.raldatro.agriculture.fragment;

import android.os.AsyncTask;

class SettingRefreshTask extends AsyncTask<Void, Void, Void> {
    SettingFragment fragment;
    SettingRefreshTask(SettingFragment fragment){
        this.fragment=fragment;
    }
    @Override
    protected Void doInBackground(Void... params) {
        // Simulates a background job.
        try {
            // An interrupt only ends the wait early.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {

        super.onPostExecute(result);

        // pullDirection is read when the task ends, so a newer pull changes where these items go.
        if (fragment.pullDirection == 0) {
            // Inserting at index 0 twice puts the second item above the first.
            fragment.items.add(0, fragment.createPlaceholderItem());
            fragment.items.add(0, fragment.createPlaceholderItem());
        } else {
            fragment.items.add(fragment.createPlaceholderItem());
            fragment.items.add(fragment.createPlaceholderItem());
        }
        fragment.listAdapter.notifyDataSetChanged();
        // The spinner stops only after the adapter has been told about the new items.
        fragment.newsListView.onRefreshComplete();
    }
}
