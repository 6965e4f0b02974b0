/*
 * Reads and writes the InfoCategory table through the DAO of the application's DaoSession, so
 * every method here runs a database call on the calling thread. The load methods filter by isShow
 * and then sort with the entities' own ordering. mergeCategories replaces the whole table with the
 * server's list, carrying over sort and isShow from rows already stored. saveChannels numbers sort
 * from 1 across the shown list and then the hidden one.
 */
package cn.raldatro.agriculture.data;

import cn.raldatro.agriculture.application.MyApplication;
import cn.raldatro.agriculture.bean.InfoCategory;
import cn.raldatro.agriculture.bean.SubscribeContent;
import cn.raldatro.agriculture.dao.InfoCategoryDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The home tabs' categories, kept in the local store.
 */
public class CategoryManager {

    /**
     * The categories shown as tabs (isShow 1), in their sort order.
     */
    public static List<InfoCategory> loadCategories() {
        // The filter is eq(1), so a null or any other isShow value counts as hidden.
        List<InfoCategory> categories = dao().queryBuilder().where(InfoCategoryDao.Properties.IsShow.eq(1)).list();
        // The query asks for no order, so the order comes only from InfoCategory's own comparison.
        Collections.sort(categories);
        return categories;
    }

    /**
     * Every category, shown or not, in its sort order.
     */
    public static List<InfoCategory> loadAllCategories() {
        List<InfoCategory> categories = dao().loadAll();
        Collections.sort(categories);
        return categories;
    }

    /**
     * Keeps the server's list: a category known here keeps the user's order and choice (a
     * required one is always shown), a new one comes as the server gives it, one the server
     * dropped goes.
     */
    public static void mergeCategories(List<InfoCategory> serverList) {
        // Keyed by catid, so if two stored rows share a catid, the one loaded later wins.
        Map<String, InfoCategory> known = new HashMap<String, InfoCategory>();
        for (InfoCategory item : dao().loadAll()) {
            known.put(item.getCatid(), item);
        }
        for (InfoCategory item : serverList) {
            InfoCategory old = known.get(item.getCatid());
            if (old != null) {
                // Example: a stored catid 5 with sort 3 and isShow 0 keeps sort 3 and stays
                // hidden, whatever the server sent for it, unless it is required.
                item.setSort(old.getSort());
                item.setIsShow(old.getIsShow());
            }
            // This check runs after the copy, so a required category is shown even when the user
            // had hidden it.
            if (isRequired(item)) {
                item.setIsShow(1);
            }
        }
        // Deleting everything first is what drops the categories missing from serverList.
        dao().deleteAll();
        dao().insertOrReplaceInTx(serverList);
    }

    /**
     * Saves the user's channels shown in their order, then the other channels hidden.
     */
    public static void saveChannels(List<InfoCategory> shown, List<InfoCategory> others) {
        // One counter runs over both lists. With 3 shown and 2 others, the shown ones get sort 1
        // to 3 and the others 4 and 5, so hidden channels always sort after shown ones.
        int sort = 1;
        for (InfoCategory item : shown) {
            item.setIsShow(1);
            item.setSort(sort++);
        }
        for (InfoCategory item : others) {
            item.setIsShow(0);
            item.setSort(sort++);
        }
        dao().insertOrReplaceInTx(shown);
        dao().insertOrReplaceInTx(others);
    }

    /**
     * A null isRequire counts as not required. The null check comes first because comparing with
     * == 1 unboxes the value.
     */
    public static boolean isRequired(InfoCategory category) {
        return category.getIsRequire() != null && category.getIsRequire() == 1;
    }

    private static InfoCategoryDao dao() {
        return MyApplication.getInstance().getDaoSession().getInfoCategoryDao();
    }

    public static List<SubscribeContent> createEmptySubscribeList() {
        return new ArrayList<SubscribeContent>();
    }
}
