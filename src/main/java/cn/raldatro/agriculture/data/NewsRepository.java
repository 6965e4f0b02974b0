/*
 * Wraps three DAOs from the application's DaoSession: news summaries, search keywords and
 * subscription summaries. News lists and banners share one table and are told apart only by catid,
 * banners using the prefixed id from bannerCatid, so loadBanner and loadCategoryNews run the same
 * query on different keys. Keywords are typed rows whose ids, assigned on insert, give their
 * display order. All methods run synchronously against the database.
 */
package cn.raldatro.agriculture.data;

import cn.raldatro.agriculture.application.MyApplication;
import cn.raldatro.agriculture.bean.CommonKeyInfo;
import cn.raldatro.agriculture.bean.NewsInfoAbs;
import cn.raldatro.agriculture.bean.SubscribeInfoAbs;
import cn.raldatro.agriculture.dao.CommonKeyInfoDao;
import cn.raldatro.agriculture.dao.NewsInfoAbsDao;
import cn.raldatro.agriculture.dao.SubscribeInfoAbsDao;

import java.util.List;

/**
 * The local store of news lists, banners, search keywords and subscriptions. A news row is one
 * article in one list (its id and catid), so deleting one list's rows leaves the other lists'
 * rows alone.
 */
public class NewsRepository {
    /**
     * A banner's rows are kept under this prefix and its category id, apart from the category's
     * list.
     */
    private static final String BANNER_PREFIX = "banner";

    private static NewsInfoAbsDao newsDao() {
        return MyApplication.getInstance().getDaoSession().getNewsInfoAbsDao();
    }

    private static CommonKeyInfoDao keyDao() {
        return MyApplication.getInstance().getDaoSession().getCommonKeyInfoDao();
    }

    private static SubscribeInfoAbsDao subscribeDao() {
        return MyApplication.getInstance().getDaoSession().getSubscribeInfoAbsDao();
    }

    /**
     * The category id under which the banner of the category catId is saved.
     */
    public static String bannerCatid(String catId) {
        // Example: catId "12" gives "banner12". No separator is added between the prefix and the
        // id.
        return BANNER_PREFIX + catId;
    }

    private static List<NewsInfoAbs> loadByCatid(String catid) {
        // Inputtime descending puts the newest first, and Id breaks ties between rows with the
        // same time, so rows come back in the same order on every load.
        return newsDao().queryBuilder().where(NewsInfoAbsDao.Properties.Catid.eq(catid))
                .orderDesc(NewsInfoAbsDao.Properties.Inputtime, NewsInfoAbsDao.Properties.Id).list();
    }

    /**
     * The cached list of a category, newest first, with the read flags.
     */
    public static List<NewsInfoAbs> loadReadNews(String catId) {
        // Runs the same query as loadCategoryNews; the read flags are whatever the stored rows
        // hold.
        return loadByCatid(catId);
    }

    /**
     * The cached banner of a category. With none cached it holds one item with id 0 and an empty
     * thumb, which keeps the banner hidden until one arrives.
     */
    public static List<NewsInfoAbs> loadBanner(String catId) {
        // The list returned by the query is added to directly, so the placeholder goes only into
        // the returned list and is not saved here.
        List<NewsInfoAbs> banner = loadByCatid(bannerCatid(catId));
        if (banner.isEmpty()) {
            NewsInfoAbs empty = new NewsInfoAbs(0L);
            empty.setThumb("");
            banner.add(empty);
        }
        return banner;
    }

    public static List<NewsInfoAbs> loadCategoryNews(String catId) {
        return loadByCatid(catId);
    }

    public static void saveNews(NewsInfoAbs news) {
        // Replaces any row with the same primary key, so saving an article already cached
        // overwrites its stored fields, read flag included.
        newsDao().insertOrReplace(news);
    }

    public static void saveNewsList(List<NewsInfoAbs> newsList) {
        newsDao().insertOrReplaceInTx(newsList);
    }

    public static void deleteNews(List<NewsInfoAbs> newsList) {
        for (NewsInfoAbs news : newsList) {
            // Matching both id and catid removes the article only from its own list and leaves any
            // copy cached under another category or banner. Each item is a separate delete query.
            newsDao().queryBuilder().where(NewsInfoAbsDao.Properties.Id.eq(news.getId()),
                    NewsInfoAbsDao.Properties.Catid.eq(news.getCatid()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    public static void deleteByUid(String uid) {
        // Removes every cached article with that uid, across all lists and banners.
        newsDao().queryBuilder().where(NewsInfoAbsDao.Properties.Uid.eq(uid))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public static void clearNews() {
        newsDao().deleteAll();
    }

    /**
     * The keywords of one type (1 hot, 2 history) in the order they were saved.
     */
    public static List<CommonKeyInfo> loadCommonKeys(int type) {
        // Id ascending is insertion order because saveCommonKeys clears the ids before inserting.
        return keyDao().queryBuilder().where(CommonKeyInfoDao.Properties.Type.eq(type))
                .orderAsc(CommonKeyInfoDao.Properties.Id).list();
    }

    /**
     * Saves the keywords as new rows in list order, after every keyword kept so far.
     */
    public static void saveCommonKeys(List<CommonKeyInfo> keys) {
        for (CommonKeyInfo key : keys) {
            // A null id makes each insert get a new id instead of overwriting an existing row,
            // which is what places these keys after the older ones. It also changes the objects
            // the caller passed in.
            key.setId(null);
        }
        keyDao().insertInTx(keys);
    }

    public static void deleteByType(int type) {
        // Loads the matching rows first, then deletes those entities in one transaction.
        keyDao().deleteInTx(loadCommonKeys(type));
    }

    public static List<SubscribeInfoAbs> loadSubscribes() {
        // Same newest-first order as the news lists.
        return subscribeDao().queryBuilder()
                .orderDesc(SubscribeInfoAbsDao.Properties.Inputtime, SubscribeInfoAbsDao.Properties.Id).list();
    }

    public static void saveSubscribes(List<SubscribeInfoAbs> subscribes) {
        subscribeDao().insertOrReplaceInTx(subscribes);
    }

    public static void clearSubscribes() {
        subscribeDao().deleteAll();
    }
}
