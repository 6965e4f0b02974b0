/*
 * Replaces the stored and shown hot keywords with a freshly loaded list. Old type-1 rows are
 * deleted, each new item is marked type 1 and its title shown, then the list is saved and the
 * adapter refreshed.
 */
package cn.raldatro.agriculture.activity.home;

import cn.raldatro.agriculture.bean.CommonKeyInfo;
import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.data.NewsRepository;

import java.util.List;

class HotKeyLoadCallback extends ValueHandler<List<CommonKeyInfo>> {
    final SearchActivity activity;

    HotKeyLoadCallback(final SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleValue(List<CommonKeyInfo> value) {
        applyHotKeys(value);
    }

    public void applyHotKeys(List<CommonKeyInfo> value) {
        // A null or empty response leaves both the stored rows and hotKeys as they were, so the
        // cached keywords stay on screen.
        if (value != null && value.size() > 0) {
            //清除原热点词 (type 1: 热点词)
            NewsRepository.deleteByType(1);
            activity.hotKeys.clear();
            //写入新的热点词
            for (CommonKeyInfo item : value) {
                // The type is set before saveCommonKeys below, so every saved row is stored as a
                // hot keyword.
                item.setType(1);
                activity.hotKeys.add(item.getTitle());
            }
            NewsRepository.saveCommonKeys(value);
            activity.hotKeyAdapter.notifyDataSetChanged();
        }
    }
}
