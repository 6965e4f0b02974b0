/*
 * Builds a pull-to-refresh list over a mutable copy of fifteen strings, shown through an
 * ArrayAdapter, and passes this activity to the refresh listener and the last-item listener. The
 * fields have package visibility rather than private.
 */
package cn.raldatro.agriculture.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import cn.raldatro.agriculture.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Arrays;
import java.util.LinkedList;

/**
 * Pull-to-refresh test screen: a list of strings; each pull down puts a row at the top
 * (ListRefreshTask), and reaching the end shows a toast (ListLoadMoreListener).
 */
public class PullToRefreshListActivity extends Activity {
	String[] data = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15"};
	LinkedList<String> items;
	BaseAdapter adapter;
	PullToRefreshListView pullListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_fragment_activity);
		pullListView = (PullToRefreshListView) findViewById(R.id.test_pull_refresh_list);
		pullListView.setOnRefreshListener(new ListRefreshListener(this));
		pullListView.setOnLastItemVisibleListener(new ListLoadMoreListener(this));
		// The strings are copied into a LinkedList because the list from Arrays.asList alone has a
		// fixed size and can't take added rows. The adapter wraps this same list, so a change to
		// items shows once the adapter is notified.
		items = new LinkedList<String>(Arrays.asList(data));
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items);
		pullListView.setAdapter(adapter);
	}
}
