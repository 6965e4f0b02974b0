/*
 * Runs the subscription screen: an expandable category tree beside a pull-to-refresh list of the
 * selected node's entries. Groups 0 and 1 are fixed entries put at the front of the tree; their
 * entries come from a network request, while deeper groups show the chosen child's own children.
 * groupIndex and childIndex hold the selection that the listeners and callbacks read, and
 * selectPosition changes them, updates highlight and login prompt, and reloads the list.
 */
package cn.raldatro.agriculture.activity.subscribe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldatro.agriculture.R;
import cn.raldatro.agriculture.activity.BaseActivity;
import cn.raldatro.agriculture.activity.mine.LoginActivity;
import cn.raldatro.agriculture.activity.mine.PersonalHomepageActivity;
import cn.raldatro.agriculture.adapter.SubscribeContentAdapter;
import cn.raldatro.agriculture.adapter.SubscribeTitleAdapter;
import cn.raldatro.agriculture.api.NewsApi;
import cn.raldatro.agriculture.application.MyApplication;
import cn.raldatro.agriculture.bean.SubscribeContent;
import cn.raldatro.agriculture.customview.AnimatedExpandableListView;
import cn.raldatro.agriculture.data.CategoryManager;
import cn.raldatro.agriculture.ui.CommonUtils;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SubscribeActivity extends BaseActivity {

	@Override
	protected void setLayout() {
		setContentView(R.layout.subscribe_activity);
	}

	AnimatedExpandableListView expandableTitleList;
	PullToRefreshListView contentList;

	SubscribeTitleAdapter titleAdapter;
	SubscribeContentAdapter contentAdapter;
	List<SubscribeContent> titleData;
	List<SubscribeContent> contentData;

	private RelativeLayout loginView;
	private TextView noSubView;

	private int page = 0;
	private int pageSize = 1;
	private boolean refreshing = false;
	/**
	 * Current selection; indexes 0 and 1 are the fixed groups, 2 and up are server categories.
	 */
	int childIndex = 0;
	int groupIndex = 0;

	@Override
	protected void initViews() {
		expandableTitleList = (AnimatedExpandableListView) findViewById(R.id.subscribe_activity_title_list);
		contentList = (PullToRefreshListView) findViewById(R.id.subscribe_activity_content_list);
		loginView = (RelativeLayout) findViewById(R.id.subscribe_activity_login_view);
		noSubView = (TextView) findViewById(R.id.subscribe_activity_no_sub_view);
		contentList.setMode(Mode.BOTH);
		ILoadingLayout startLabels = contentList.getLoadingLayoutProxy();
		// Empty labels and no drawable leave the pull indicator blank in both directions set by
		// Mode.BOTH.
		startLabels.setLastUpdatedLabel("");
		startLabels.setPullLabel("");
		startLabels.setRefreshingLabel("");
		startLabels.setReleaseLabel("");
		startLabels.setLoadingDrawable(null);
		titleData = CategoryManager.createEmptySubscribeList();
		// Inserted first so indexes 0 and 1 always mean the fixed groups.
		addDefaultGroups();
		titleAdapter = new SubscribeTitleAdapter(this, titleData);
		expandableTitleList.setAdapter(titleAdapter);
		contentData = new ArrayList<SubscribeContent>();
		contentAdapter = new SubscribeContentAdapter(this, contentData);
		contentList.setAdapter(contentAdapter);
		// groupIndex starts at 0, so this either requests the subscribed entries or, when logged
		// out, shows the login prompt.
		selectPosition(0, 0);
		((TextView) findViewById(R.id.common_head_layout_title)).setText("订阅");
	}

	@Override
	protected void initListeners() {
		expandableTitleList.setOnGroupClickListener(new GroupClickListener(this));
		expandableTitleList.setOnChildClickListener(new ChildClickListener(this));
		contentList.setOnItemClickListener(new ItemClickListener(this));
	}

	@Override
	protected void initData() {
		NewsApi.getSubList(new TitleCallback(this));
	}

	@Override
	public void back(View view) {
		this.finish();
	}

	public void collapseOtherGroups(int selectedGroup) {
		// Expands the chosen group first, then collapses every other expanded one, so only it
		// stays open.
		expandableTitleList.expandGroupAnimated(selectedGroup);
		for (int i = 0; i < titleData.size(); i++) {
			if (i != selectedGroup && expandableTitleList.isGroupExpanded(i)) {
				expandableTitleList.collapseGroupAnimated(i);
			}
		}
	}

	public void collapseGroup(int group) {
		expandableTitleList.collapseGroupAnimated(group);
	}

	public void updateLoginView() {
		// The prompt shows only over group 0, and only when login status isn't 1.
		if (MyApplication.getInstance().getLoginStatus() != 1 && groupIndex == 0) {
			loginView.setVisibility(View.VISIBLE);
		} else {
			loginView.setVisibility(View.GONE);
		}
	}

	public void updateEmptyView() {
		if (contentData.size() > 0) {
			noSubView.setVisibility(View.GONE);
		} else {
			noSubView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Inserts at 0 and 1, shifting existing entries; calling it twice on one list inserts them
	 * twice.
	 */
	public void addDefaultGroups() {
		SubscribeContent hasSub = new SubscribeContent("0", "已订阅", "", "", "");
		SubscribeContent hot = new SubscribeContent("1", "热门", "", "", "");
		titleData.add(0, hasSub);
		titleData.add(1, hot);
	}

	// Copies the subscription flags of the shown content into the category tree,
	// skipping the two fixed groups at the top.
	public void syncSubscribeStatus() {
		if (contentData != null) {
			for (SubscribeContent content : contentData) {
				for (int j = 2; j < titleData.size(); j++) {
					List<SubscribeContent> subList = titleData.get(j).getChildren();
					if (subList != null) {
						for (SubscribeContent sub : subList) {
							List<SubscribeContent> categoryList = sub.getChildren();
							if (categoryList != null) {
								for (SubscribeContent cate : categoryList) {
									// Matches by category id at the third level (group, child,
									// category); every match takes the flag, so a category listed
									// under several children updates in each.
									if (cate.getCatid().equals(content.getCatid())) {
										cate.setSub(content.getSub());
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Highlights the selected group and only its child at childIndex; for example group 3 child 1
	 * leaves child 1 of every other group cleared.
	 */
	public void refreshSelectState() {
		for (int i = 0; i < titleData.size(); i++) {
			SubscribeContent item = titleData.get(i);
			item.setSelectState(groupIndex == i);
			if (item.getChildren() != null) {
				for (int j = 0; j < item.getChildren().size(); j++) {
					SubscribeContent sub = item.getChildren().get(j);
					sub.setSelectState(groupIndex == i && childIndex == j);
				}
			}
		}
		titleAdapter.notifyDataSetChanged();
	}

	public void loginAction(View view) {
		// Request code 100 is shared with openCategory, so a return from either page resets the
		// screen in onActivityResult.
		startActivityForResult(new Intent(this, LoginActivity.class), 100);
	}

	public void loadContent() {
		// Fixed groups clear the list at once and fetch by groupIndex; ContentCallback drops a
		// reply that arrives after the group has changed.
		if (groupIndex < 2) {
			contentData = new ArrayList<SubscribeContent>();
			contentAdapter.setData(contentData);
			contentAdapter.notifyDataSetChanged();
			NewsApi.getSubCategories(groupIndex, new ContentCallback(this));
		} else {
			// contentData becomes the tree's own list object for that child, so both panes read
			// the same list.
			contentData = titleData.get(groupIndex).getChildren().get(childIndex).getChildren();
			contentAdapter.setData(contentData);
			contentAdapter.notifyDataSetChanged();
			contentList.getRefreshableView().setSelection(0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is ignored: after login or a category page, the screen goes back to group 0
		// and reloads titles.
		if (requestCode == 100) {
			collapseOtherGroups(0);
			selectPosition(0, 0);
			initData();
		}
	}

	public void selectPosition(int group, int child) {
		CommonUtils.logDefault("右边数据" + group + "--" + child);
		// Runs while groupIndex still names the group being left, copying its fetched subscribe
		// flags into the tree before the fixed-group entries are replaced.
		if (groupIndex < 2) {
			syncSubscribeStatus();
		}
		groupIndex = group;
		childIndex = child;
		updateLoginView();
		refreshSelectState();
		if (groupIndex == 0 && MyApplication.getInstance().getLoginStatus() != 1) {
			// Logged out on group 0: no request is made and the login prompt covers the list.
			contentAdapter.notifyDataSetChanged();
		} else {
			page = 0;
			loadContent();
			// For fixed groups the list was just cleared, so the empty view shows until
			// ContentCallback refills it.
			updateEmptyView();
		}
	}

	/**
	 * position indexes contentData. catSub carries the row's current subscribe flag.
	 */
	public void openCategory(int position) {
		SubscribeContent category = contentData.get(position);
		Bundle bundle = new Bundle();
		bundle.putString("catId", category.getCatid());
		bundle.putString("catName", category.getCatname());
		bundle.putString("catDes", category.getDescription());
		bundle.putString("catImageUrl", category.getImage());
		bundle.putString("catSub", category.getSub());
		openActivityForResult(PersonalHomepageActivity.class, bundle, 100);
	}

}
