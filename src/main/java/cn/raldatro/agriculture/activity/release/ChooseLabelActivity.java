/*
 * Full-screen tag picker that reads the preselected ids from the "tags" extra. It fills a grid
 * from the tag list cached in preferences, and refreshes that cache through TagsLoadCallback when
 * the cache is empty or stale. Whenever the user leaves, by the on-screen back or the system back
 * key, the selected ids go back to the caller as a comma-joined "tags" extra with RESULT_OK.
 * initData relies on channelItems already being set by initViews.
 */
package cn.raldatro.agriculture.activity.release;

import android.content.Intent;
import android.view.View;

import cn.raldatro.agriculture.R;
import cn.raldatro.agriculture.activity.BaseActivity;
import cn.raldatro.agriculture.adapter.ChannelAdapter;
import cn.raldatro.agriculture.api.NewsApi;
import cn.raldatro.agriculture.bean.ChannelItem;
import cn.raldatro.agriculture.util.PrefsUtil;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class ChooseLabelActivity extends BaseActivity {
    List<ChannelItem> channelItems;
    String[] selectedTags;
    ChannelAdapter labelAdapter;
    private PullToRefreshGridView labelGrid;

    /**
     * Collects each selected id as an "id," piece and drops the final comma: ids 3 and 7 selected
     * give "3,7," and then "3,7", while nothing selected gives "".
     */
    private String joinSelectedIds() {
        String ids = "";
        for (ChannelItem channelItem : channelItems) {
            ids = (channelItem.getSelected() == 1)
                ? ids + channelItem.getId() + ","
                : ids;
        }

        return ids.length() > 1
            ? ids.substring(0, ids.length() - 1)
            : ids;
    }

    @Override protected void setLayout() {
        setContentView(R.layout.add_label_activity);
    }

    @Override protected void initViews() {
        String tagsString = getIntent().getStringExtra("tags");
        // A missing extra becomes "", which splits to one empty string that matches no id, so
        // nothing starts selected.
        tagsString = tagsString == null ? "" : tagsString;
        selectedTags = tagsString.split(",");
        labelGrid = (PullToRefreshGridView) findViewById(R.id.add_label_refresh_grid);
        String tagsData = PrefsUtil.getString(this, "tagsReleaseData", "[]");

        // Gson returns null for an empty stored string, hence the fallback to an empty list.
        channelItems = new Gson().fromJson(tagsData, new ChannelListTypeToken(this).getType());
        if (channelItems == null) {
            channelItems = new ArrayList<ChannelItem>();
        }

        for (ChannelItem channelItem : channelItems) {
            channelItem.setSelected(0);
            for (String selectedTag : selectedTags) {
                if (selectedTag.equals(String.valueOf(channelItem.getId()))) {
                    channelItem.setSelected(1);
                    break;
                }
            }
        }

        labelAdapter = new ChannelAdapter(this, channelItems);
        labelGrid.setAdapter(labelAdapter);
    }

    @Override public void back(View view) {
        Intent data = new Intent();
        data.putExtra("tags", joinSelectedIds());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override protected void initListeners() {

    }

    @Override protected void initData() {
        long lastRefreshTime = PrefsUtil.getLong(this, "refreshReleaseTagsTime", 0);
        // 2 * 3600 * 1000 is 7,200,000 ms, which is two hours. With no saved time the default 0
        // makes any clock reading stale, so the first visit always fetches.
        if (channelItems.size() == 0 || System.currentTimeMillis() - lastRefreshTime > 2 * 3600 * 1000) {
            NewsApi.getTags(new TagsLoadCallback(this));
        }
    }

    public void saveTags() {
        PrefsUtil.put(this, "refreshReleaseTagsTime", System.currentTimeMillis());
        String channelJson = new Gson().toJson(channelItems);
        PrefsUtil.put(this, "tagsReleaseData", channelJson);
    }

    @Override public void onBackPressed() {
        back(null);
    }
}
