/*
 * Handles the categories response: a non-empty list is merged into the local table first and only
 * then announced by broadcast, so receivers that reload the categories see the merged rows.
 */
package cn.raldatro.agriculture.fragment;

import cn.raldatro.agriculture.bean.InfoCategory;
import cn.raldatro.agriculture.broadcast.BroadcastSender;
import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.data.CategoryManager;

import java.util.List;

/**
 * Stores the server's categories and has the home tab rebuild its tabs from them.
 */
class HomeCategoryCallback extends ValueHandler<List<InfoCategory>> {

    @Override
    public void handleValue(List<InfoCategory> value) {
        // A null or empty response keeps the home tab as it is.
        if (value != null && value.size() > 0) {
            CategoryManager.mergeCategories(value);
            BroadcastSender.sendHomeCategoryChangeBroadcast();
        }
    }
}
