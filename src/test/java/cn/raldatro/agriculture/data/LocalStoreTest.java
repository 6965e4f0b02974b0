/*
 * Exercises NewsRepository, SubscribeCache and CategoryManager directly against the database
 * MyApplication opens, with no server or screen. Each test writes through the store and reads back
 * to check the ordering, filtering and replacement rules the screens rely on. These cover news per
 * catid, newest first with read flags; a banner kept under bannerCatid; search history per type in
 * saved order; subscriptions, newest first; cached subscription trees; and the shown categories in
 * order. The helpers news, key, ids and titles only build fixtures and flatten results for
 * comparison.
 */
package cn.raldatro.agriculture.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.raldatro.agriculture.application.MyApplication;
import cn.raldatro.agriculture.bean.CommonKeyInfo;
import cn.raldatro.agriculture.bean.InfoCategory;
import cn.raldatro.agriculture.bean.NewsInfoAbs;
import cn.raldatro.agriculture.bean.SubscribeContent;
import cn.raldatro.agriculture.bean.SubscribeInfoAbs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The local store as the screens use it, on the database MyApplication opens.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {

    /**
     * Title and url derive from id, while catid and inputtime are given. inputtime sets the order,
     * so an item with 1450000100 comes before one with 1450000000 in loadReadNews.
     */
    private static NewsInfoAbs news(long id, String catid, String inputtime) {
        return new NewsInfoAbs(id, "7", catid, "title" + id, "农业频道", "http://127.0.0.1/t.jpg",
                "http://127.0.0.1/" + id + ".html", inputtime, "0", null);
    }

    private static CommonKeyInfo key(String title, int type) {
        CommonKeyInfo key = new CommonKeyInfo();
        key.setTitle(title);
        key.setType(type);
        return key;
    }

    private static List<Long> ids(List<NewsInfoAbs> list) {
        List<Long> ids = new ArrayList<Long>();
        for (NewsInfoAbs item : list) {
            ids.add(item.getId());
        }
        return ids;
    }

    private static List<String> titles(List<CommonKeyInfo> keys) {
        List<String> titles = new ArrayList<String>();
        for (CommonKeyInfo key : keys) {
            titles.add(key.getTitle());
        }
        return titles;
    }

    @Test
    public void newsListKeepsReadFlagsNewestFirst() {
        // Items 1 and 2 share catid 5 and item 3 has catid 6, so loadReadNews("5") returns 2 then
        // 1, and get(1) is item 1.
        NewsRepository.saveNewsList(Arrays.asList(news(1, "5", "1450000000"), news(2, "5", "1450000100"),
                news(3, "6", "1450000200")));
        // A row tap marks the news read and saves it.
        NewsInfoAbs tapped = NewsRepository.loadReadNews("5").get(1);
        tapped.setRead(true);
        NewsRepository.saveNews(tapped);

        List<NewsInfoAbs> list = NewsRepository.loadReadNews("5");
        // Still two ids after saveNews, so saving an existing id updates its row instead of adding
        // one.
        assertEquals(Arrays.asList(2L, 1L), ids(list));
        assertFalse(list.get(0).getRead());
        assertTrue(list.get(1).getRead());

        // Only the listed rows go: catid 6 keeps its one item.
        NewsRepository.deleteNews(list);
        assertTrue(NewsRepository.loadReadNews("5").isEmpty());
        assertEquals(1, NewsRepository.loadReadNews("6").size());
    }

    @Test
    public void bannerIsKeptApartFromTheList() {
        // No banner yet: one item with an empty thumb, which keeps the banner hidden.
        List<NewsInfoAbs> none = NewsRepository.loadBanner("1");
        assertEquals(1, none.size());
        assertEquals("", none.get(0).getThumb());
        assertEquals(0L, none.get(0).getId().longValue());

        NewsRepository.saveNewsList(Arrays.asList(news(10, "1", "1450000000")));
        // bannerCatid derives the banner's catid from the list's catid 1, and both go through the
        // same saveNewsList.
        NewsInfoAbs banner = news(20, NewsRepository.bannerCatid("1"), "1450000000");
        NewsRepository.saveNewsList(Arrays.asList(banner));

        assertEquals(Arrays.asList(20L), ids(NewsRepository.loadBanner("1")));
        // Item 20 stays out of the catid 1 list and item 10 stays out of the banner.
        assertEquals(Arrays.asList(10L), ids(NewsRepository.loadReadNews("1")));
    }

    @Test
    public void searchKeysKeepTheirSavedOrderPerType() {
        // Keys of types 1 and 2 are saved in separate calls and read back per type.
        NewsRepository.saveCommonKeys(Arrays.asList(key("玉米", 1), key("小麦", 1)));
        NewsRepository.saveCommonKeys(Arrays.asList(key("b", 2), key("a", 2), key("c", 2)));
        // b, a, c comes back in save order rather than sorted.
        assertEquals(Arrays.asList("b", "a", "c"), titles(NewsRepository.loadCommonKeys(2)));

        // A new search replaces the history with the newest key first.
        NewsRepository.deleteByType(2);
        NewsRepository.saveCommonKeys(Arrays.asList(key("d", 2), key("b", 2), key("a", 2), key("c", 2)));
        assertEquals(Arrays.asList("d", "b", "a", "c"), titles(NewsRepository.loadCommonKeys(2)));
        // deleteByType(2) leaves type 1 untouched.
        assertEquals(Arrays.asList("玉米", "小麦"), titles(NewsRepository.loadCommonKeys(1)));
    }

    @Test
    public void searchKeysFromTheServerWithIdsDoNotReplaceTheHistory() {
        NewsRepository.saveCommonKeys(Arrays.asList(key("a", 2)));
        // hot reuses the id of the saved type-2 key a but has type 1 and another title.
        CommonKeyInfo hot = new CommonKeyInfo(NewsRepository.loadCommonKeys(2).get(0).getId(), "玉米", 1);
        NewsRepository.saveCommonKeys(Arrays.asList(hot));
        // The test expects a to remain and 玉米 to be added under type 1, so a key carrying an
        // existing id does not overwrite that row.
        assertEquals(Arrays.asList("a"), titles(NewsRepository.loadCommonKeys(2)));
        assertEquals(Arrays.asList("玉米"), titles(NewsRepository.loadCommonKeys(1)));
    }

    @Test
    public void subscriptionsAndHotCategoriesAreKept() {
        // older and newer differ only in id, title and inputtime.
        SubscribeInfoAbs older = new SubscribeInfoAbs(1L, "12", "t1", "th", "p", "u", "1450000000", "n", "7", "s", "玉米");
        SubscribeInfoAbs newer = new SubscribeInfoAbs(2L, "12", "t2", "th", "p", "u", "1450000100", "n", "7", "s", "玉米");
        NewsRepository.saveSubscribes(Arrays.asList(older, newer));
        // t2 comes first, so subscriptions load newest inputtime first.
        assertEquals("t2", NewsRepository.loadSubscribes().get(0).getTitle());
        NewsRepository.clearSubscribes();
        assertTrue(NewsRepository.loadSubscribes().isEmpty());

        // The subscription cache starts empty in a fresh test database.
        assertTrue(SubscribeCache.loadSubscribeContent().isEmpty());
        SubscribeContent child = new SubscribeContent("12", "玉米", "http://127.0.0.1/12.jpg", "d", "1");
        SubscribeCache.saveSubscribeContent(Arrays.asList(
                new SubscribeContent("10", "种植", "", "", "0", Arrays.asList(child))));
        // The parent is saved with its children list, and both levels come back from the cache.
        List<SubscribeContent> cached = SubscribeCache.loadSubscribeContent();
        assertEquals("种植", cached.get(0).getCatname());
        assertEquals("玉米", cached.get(0).getChildren().get(0).getCatname());
    }

    @Test
    public void categoriesAreTheShownOnesInTheirOrder() {
        // The rows are inserted in one greenDAO transaction, bypassing the screens.
        MyApplication.getInstance().getDaoSession().getInfoCategoryDao().insertInTx(
                new InfoCategory(1L, "推荐", "1", 1, 1, 1),
                new InfoCategory(2L, "种植", "5", 0, 1, 3),
                new InfoCategory(3L, "养殖", "6", 0, 0, 2),
                new InfoCategory(4L, "市场", "7", 0, 1, 2));
        List<InfoCategory> tabs = CategoryManager.loadCategories();
        // Of the four rows the test expects 养殖 to be dropped. The rest come back as catids 1, 7,
        // 5, the order of their last constructor values 1, 2, 3.
        assertEquals(3, tabs.size());
        assertEquals("1", tabs.get(0).getCatid());
        assertEquals("7", tabs.get(1).getCatid());
        assertEquals("5", tabs.get(2).getCatid());
    }
}
