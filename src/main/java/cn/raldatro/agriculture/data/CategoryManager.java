package cn.raldatro.agriculture.data;

import cn.raldatro.agriculture.application.MyApplication;
import cn.raldatro.agriculture.bean.InfoCategory;
import cn.raldatro.agriculture.bean.SubscribeContent;
import cn.raldatro.agriculture.dao.InfoCategoryDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The home tabs' categories, kept in the local store.
 */
public class CategoryManager {

    /**
     * The categories shown as tabs (isShow 1), in their sort order.
     */
    public static List<InfoCategory> loadCategories() {
        List<InfoCategory> categories = MyApplication.getInstance().getDaoSession().getInfoCategoryDao()
                .queryBuilder().where(InfoCategoryDao.Properties.IsShow.eq(1)).list();
        Collections.sort(categories);
        return categories;
    }

    public static List<SubscribeContent> createEmptySubscribeList() {
        return new ArrayList<SubscribeContent>();
    }
}
