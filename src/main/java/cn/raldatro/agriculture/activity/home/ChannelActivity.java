/*
 * Channel editor. Both lists are filled from CategoryManager, split on each category's show flag,
 * and the two DragGridAdapters are bound to those same lists. Every change is made in the lists
 * and then announced with notifyDataSetChanged. Taps move categories between the lists but leave
 * required ones in place, and leaving the screen writes both lists back and broadcasts the change.
 * initData also requests the category list from the server, and ChannelListCallback handles the
 * reply.
 */
package cn.raldatro.agriculture.activity.home;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.raldatro.agriculture.R;
import cn.raldatro.agriculture.activity.BaseActivity;
import cn.raldatro.agriculture.adapter.DragGridAdapter;
import cn.raldatro.agriculture.api.NewsApi;
import cn.raldatro.agriculture.bean.InfoCategory;
import cn.raldatro.agriculture.broadcast.BroadcastSender;
import cn.raldatro.agriculture.customview.DragGrid;
import cn.raldatro.agriculture.customview.OtherGridView;
import cn.raldatro.agriculture.data.CategoryManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道
 * The user's channels in a DragGrid (long press and drag to reorder, tap to remove) over the other
 * channels (tap to add); required channels stay. Back saves the choice and tells the home tab.
 */
public class ChannelActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    List<InfoCategory> userChannels = new ArrayList<InfoCategory>();
    List<InfoCategory> otherChannels = new ArrayList<InfoCategory>();
    private DragGrid userGrid;
    private OtherGridView otherGrid;
    private DragGridAdapter userAdapter, otherAdapter;

    @Override
    protected void setLayout() {
        setContentView(R.layout.channel_activity);
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.common_head_layout_title)).setText("频道管理");
        userGrid = (DragGrid) findViewById(R.id.channel_activity_user_grid);
        otherGrid = (OtherGridView) findViewById(R.id.channel_activity_other_grid);
        userAdapter = new DragGridAdapter(this, userChannels);
        otherAdapter = new DragGridAdapter(this, otherChannels);
        userGrid.setAdapter(userAdapter);
        otherGrid.setAdapter(otherAdapter);
        showChannels();
    }

    /**
     * Fills both grids from the stored categories; the required channels at the start can't be
     * dragged.
     */
    void showChannels() {
        userChannels.clear();
        otherChannels.clear();
        for (InfoCategory item : CategoryManager.loadAllCategories()) {
            // A null show flag counts as hidden, so such a category goes to the other grid.
            if (item.getIsShow() != null && item.getIsShow() == 1) {
                userChannels.add(item);
            } else {
                otherChannels.add(item);
            }
        }
        // Counts only the leading run of required channels; e.g. required, required, normal,
        // required gives 2, and a tap still can't remove the later required channel.
        int fixed = 0;
        while (fixed < userChannels.size() && CategoryManager.isRequired(userChannels.get(fixed))) {
            fixed++;
        }
        // This is a static field, so the limit applies to every DragGrid, not just the one on this
        // screen.
        DragGrid.minDragPosition = fixed;
        userAdapter.notifyDataSetChanged();
        otherAdapter.notifyDataSetChanged();
    }

    /**
     * A tap moves a channel to the end of the other grid; a required channel stays.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<InfoCategory> from = parent == otherGrid ? otherChannels : userChannels;
        List<InfoCategory> to = parent == otherGrid ? userChannels : otherChannels;
        // The check runs on both grids, so a required channel in the other list can't be added
        // either.
        if (CategoryManager.isRequired(from.get(position))) {
            return;
        }
        // remove returns the tapped item, which goes to the end of the target list; e.g. tapping
        // position 2 in a user grid of A, B, C, D leaves A, B, D and appends C to the other list.
        to.add(from.remove(position));
        userAdapter.notifyDataSetChanged();
        otherAdapter.notifyDataSetChanged();
    }

    @Override
    public void back(View v) {
        // Saved before the broadcast so the stored order is in place when the change is announced.
        CategoryManager.saveChannels(userChannels, otherChannels);
        BroadcastSender.sendHomeCategoryChangeBroadcast();
        finish();
    }

    @Override
    public void onBackPressed() {
        back(null);
    }

    @Override
    protected void initListeners() {
        userGrid.setOnItemClickListener(this);
        otherGrid.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        NewsApi.getCategories(new ChannelListCallback(this));
    }
}
