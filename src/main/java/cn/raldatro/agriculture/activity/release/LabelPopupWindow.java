/*
 * Tag picker shown as a popup over ReleaseActivity; constructing it inflates the panel, preselects
 * the ids passed in, fills a grid from the tag cache in preferences and shows itself at once. It
 * fetches fresh tags if the cache is empty or older than two hours. The OK button writes the
 * selected ids back to the activity through SubmitClickListener. OK, the surrounding area and back
 * all end in dismissWithAnimation, whose exit animation triggers the real dismiss. It shares its
 * preference keys with ChooseLabelActivity, so a fetch by either refreshes the cache for both.
 */
package cn.raldatro.agriculture.activity.release;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.raldatro.agriculture.R;
import cn.raldatro.agriculture.adapter.ChannelAdapter;
import cn.raldatro.agriculture.api.NewsApi;
import cn.raldatro.agriculture.bean.ChannelItem;
import cn.raldatro.agriculture.util.PrefsUtil;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class LabelPopupWindow extends PopupWindow {
    private Button okButton;

    List<ChannelItem> channelItems;
    ReleaseActivity releaseActivity;
    ChannelAdapter adapter;
    String[] selectedTags;

    private PullToRefreshGridView labelGrid;
    private LinearLayout popupLayout;
    private LinearLayout otherArea;
    private boolean dismissing = false;

    public LabelPopupWindow(ReleaseActivity releaseActivity, View parent, String tags) {
        this.releaseActivity = releaseActivity;
        View view = View.inflate(releaseActivity, R.layout.add_label_window, null);

        // A null tags string becomes "", whose split is one empty string that matches no id.
        tags = tags == null ? "" : tags;
        selectedTags = tags.split(",");
        labelGrid = (PullToRefreshGridView) view.findViewById(R.id.add_label_window_refresh_grid);
        okButton = (Button) view.findViewById(R.id.add_label_item_ok_btn);
        popupLayout = (LinearLayout) view.findViewById(R.id.add_label_window_ll);
        otherArea = (LinearLayout) view.findViewById(R.id.add_label_item_other_view);

        Animation anim = AnimationUtils.loadAnimation(releaseActivity, R.anim.pop_up_in);
        popupLayout.startAnimation(anim);

        otherArea.setOnClickListener(new DismissClickListener(this));
        okButton.setOnClickListener(new SubmitClickListener(this));

        String tagsData = PrefsUtil.getString(releaseActivity, "tagsReleaseData", "[]");
        // Gson gives null for an empty stored string; the check below turns that into an empty
        // list.
        channelItems = new Gson().fromJson(tagsData, new PopupChannelListTypeToken(this).getType());
        if (channelItems == null) {
            channelItems = new ArrayList<ChannelItem>();
        }

        // Selection flags stored in the cache are cleared first, so only the ids passed in this
        // time end up selected.
        for (ChannelItem channelItem : channelItems) {
            channelItem.setSelected(0);
            for (String selectedTag : selectedTags) {
                if (selectedTag.equals(String.valueOf(channelItem.getId()))) {
                    channelItem.setSelected(1);
                    break;
                }
            }
        }

        adapter = new ChannelAdapter(releaseActivity, channelItems);
        labelGrid.setAdapter(adapter);

        // 设置popupwindow显示位置
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        // On older Android versions a PopupWindow only closes on outside touches when it has a
        // background, which is why an empty BitmapDrawable is set above.
        this.setOutsideTouchable(true);
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        this.setContentView(view);

        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        this.update();

        loadTagsIfStale();
    }

    /**
     * Same joining as in ChooseLabelActivity: ids 3 and 7 selected give "3,7", and none selected
     * give "".
     */
    final String joinSelectedIds() {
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

    /**
     * dismissing is never reset, so each popup runs its exit animation once, and later calls from
     * OK, back or the surrounding area do nothing.
     */
    final void dismissWithAnimation() {
        if (!dismissing) {
            dismissing = true;
            Animation anim = AnimationUtils.loadAnimation(releaseActivity, R.anim.pop_up_out);
            anim.setAnimationListener(new PopupAnimationListener(this));
            popupLayout.startAnimation(anim);
        }
    }

    public void saveTags() {
        PrefsUtil.put(releaseActivity, "refreshReleaseTagsTime", System.currentTimeMillis());
        String channelJson = new Gson().toJson(channelItems);
        PrefsUtil.put(releaseActivity, "tagsReleaseData", channelJson);
    }

    protected void loadTagsIfStale() {
        long lastRefreshTime = PrefsUtil.getLong(releaseActivity, "refreshReleaseTagsTime", 0);
        // 2 * 3600 * 1000 ms is two hours. A missing saved time reads as 0, so the first popup
        // always fetches.
        if (channelItems.size() == 0 || System.currentTimeMillis() - lastRefreshTime > 2 * 3600 * 1000) {
            NewsApi.getTags(new PopupTagsLoadCallback(this));
        }
    }

    public void back(View view) {
        dismissWithAnimation();
    }
}
