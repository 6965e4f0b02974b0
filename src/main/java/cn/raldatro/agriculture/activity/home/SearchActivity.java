/*
 * Search screen that shows cached hot keywords and up to ten recent keywords from NewsRepository,
 * refreshes the hot keywords from NewsApi, and raises the keyboard shortly after opening. A search
 * starts from the keyboard's search action or a tap on either list. doSearch rewrites the stored
 * history with the keyword first, opens SearchResultActivity and closes this screen. The listener
 * and task classes work through the package-private fields.
 */
package cn.raldatro.agriculture.activity.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import cn.raldatro.agriculture.R;
import cn.raldatro.agriculture.activity.BaseActivity;
import cn.raldatro.agriculture.adapter.StringListAdapter;
import cn.raldatro.agriculture.api.NewsApi;
import cn.raldatro.agriculture.bean.CommonKeyInfo;
import cn.raldatro.agriculture.data.NewsRepository;
import cn.raldatro.agriculture.ui.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 搜索
 */
public class SearchActivity extends BaseActivity {
    /**
     * Search box, read by SearchSubmitListener and filled in by the keyword click listeners before
     * doSearch runs.
     */
    EditText keyText;
    private ListView hotKeyList;
    private ListView historyKeyList;

    /**
     * Type codes that separate hot keywords (1) from history keywords (2) in NewsRepository.
     * HotKeyLoadCallback writes the literal 1, which must match HOT_TYPE.
     */
    private final int HOT_TYPE = 1;
    private final int HISTORY_TYPE = 2;


    StringListAdapter hotKeyAdapter;
    private StringListAdapter historyKeyAdapter;

    /**
     * Titles shown in the hot and history lists, indexed by list position in the click listeners.
     */
    List<String> hotKeys;
    List<String> historyKeys;

    /**
     * Public so ShowKeyboardTask can reach it; it is set in initViews before the keyboard task is
     * scheduled in initData.
     */
    public InputMethodManager inputMethodManager;

    @Override
    protected void setLayout() {
        setContentView(R.layout.search_activity);
    }

    @Override
    protected void initViews() {
        titleBarEnabled = false;
        keyText = (EditText) findViewById(R.id.search_activity_key_text);
        hotKeyList = (ListView) findViewById(R.id.search_activity_hot_key_grid);
        historyKeyList = (ListView) findViewById(R.id.search_activity_history_key_list);

        inputMethodManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);

        hotKeys = new ArrayList<String>();
        historyKeys = new ArrayList<String>();

        // Cached hot keywords show at once, and HotKeyLoadCallback replaces them when the list
        // from initData arrives.
        List<CommonKeyInfo> hotKeyInfos = NewsRepository.loadCommonKeys(HOT_TYPE);
        for (CommonKeyInfo hotKeyInfo : hotKeyInfos) {
            hotKeys.add(hotKeyInfo.getTitle());
        }

        List<CommonKeyInfo> historyKeyInfos = NewsRepository.loadCommonKeys(HISTORY_TYPE);
        // At most ten history keywords are shown, in the order the repository returns them; e.g.
        // 14 stored gives 10, 3 stored gives 3.
        int maxCount = 10;
        int min = historyKeyInfos.size() > maxCount ? maxCount : historyKeyInfos.size();
        for (int i = 0; i < min; i++)
            historyKeys.add(historyKeyInfos.get(i).getTitle());

        hotKeyAdapter = new StringListAdapter(this, hotKeys);
        hotKeyList.setAdapter(hotKeyAdapter);
        historyKeyAdapter = new StringListAdapter(this, historyKeys);
        historyKeyList.setAdapter(historyKeyAdapter);

        // The view with this id is made visible when there is no history; clearSearchHistory does
        // the same.
        if (historyKeys.size() == 0) {
            findViewById(R.id.search_activity_history_text_title).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListeners() {
        keyText.setOnEditorActionListener(new SearchSubmitListener(this));
        hotKeyList.setOnItemClickListener(new HotKeyClickListener(this));
        historyKeyList.setOnItemClickListener(new HistoryKeyClickListener(this));
    }

    /**
     * The Timer runs ShowKeyboardTask on its own background thread after 350 ms, not on the UI
     * thread.
     */
    public void scheduleShowKeyboard(EditText editText) {
        new Timer().schedule(new ShowKeyboardTask(this, editText), 350);
    }

    @Override
    protected void initData() {
        // 自动弹出键盘
        scheduleShowKeyboard(keyText);

        // Requests fresh hot keywords, and HotKeyLoadCallback applies them to the list and the
        // store.
        NewsApi.getHotSearch(new HotKeyLoadCallback(this));
    }

    /**
     * 根据输入的关键字进行搜索
     * @param key 关键字
     */
    public void doSearch(String key) {
        // The keyboard is hidden even when key is empty, in which case nothing else happens.
        hideSoftInput(null);
        if (!TextUtils.isEmpty(key)) {
            //找出历史里面重复的关键字，取后面的
            NewsRepository.deleteByType(HISTORY_TYPE);
            // historyKeys holds at most the ten keywords loaded in initViews, and all stored
            // history rows were just deleted. So at most eleven rows are written back, and any
            // older stored keywords are dropped.
            historyKeys.add(0, key);
            List<CommonKeyInfo> commonKeyInfos = new ArrayList<CommonKeyInfo>();
            // The newest key is saved first and the older ones keep their order, skipping
            // case-insensitive copies of the key. Example: history [a, B, c] and key "b" are saved
            // as b, a, c.
            for (int i = 0; i < historyKeys.size(); i++) {
                // Index 0 is the key just added, so it is always kept.
                if (i > 0) {
                    // Duplicates are skipped only in the saved list, while historyKeys itself
                    // keeps them until the screen finishes below.
                    if (key.equalsIgnoreCase(historyKeys.get(i))) {
                        continue;
                    }
                }
                CommonKeyInfo item = new CommonKeyInfo();
                item.setType(HISTORY_TYPE);
                item.setTitle(historyKeys.get(i));
                commonKeyInfos.add(item);
            }
            //写入最近查询关键字
            NewsRepository.saveCommonKeys(commonKeyInfos);
            CommonUtils.logDefault("搜索:" + key);
            Bundle bundle = new Bundle();
            bundle.putString("key", key);
            // SearchResultActivity reads "key" from the bundle it receives; this screen then
            // finishes.
            openActivity(SearchResultActivity.class, bundle);
            finish();
        }
    }

    /**
     * 取消
     * @param view 取消按钮
     */
    public void cancelAction(View view) {
        back(view);
    }

    /**
     * 清除历史记录
     * @param view 清除按钮
     */
    public void clearSearchHistory(View view) {
        //内存
        historyKeys.clear();
        //数据库
        NewsRepository.deleteByType(HISTORY_TYPE);
        //视图
        historyKeyAdapter.notifyDataSetChanged();
        findViewById(R.id.search_activity_history_text_title).setVisibility(View.VISIBLE);
    }

    @Override
    public void back(View view) {
        // Hides the keyboard, finishes, and plays the slide-out animation instead of the default
        // transition.
        hideSoftInput(view);
        finish();
        overridePendingTransition(R.anim.slide_left_out_stay, R.anim.slide_bottom_out);
    }

    @Override
    public void onBackPressed() {
        // System Back goes through back, so the keyboard is hidden and the same exit animation
        // plays.
        back(null);
    }

    @Override
    public void hideSoftInput(View v) {
        // v is ignored, and the keyboard is hidden through the search box's window token.
        inputMethodManager.hideSoftInputFromWindow(keyText.getWindowToken(), 0);
    }
}
