/*
 * Builds and sends the app's requests for versions, news, comments, favourites, subscriptions,
 * search, tags and feedback. Every call fills a RequestParams with its own fields plus a ctl and
 * act pair. It picks the endpoint from apiPaths by AppConstants.defaultType and sends it through
 * the inherited post or postRequest, with a response handler that parses that reply for the
 * caller's ValueHandler. Calls return at once, results arrive later through the handler, and this
 * class keeps no state between calls.
 */
package cn.raldatro.agriculture.api;

import cn.raldatro.agriculture.bean.CommonKeyInfo;
import cn.raldatro.agriculture.bean.DiscussItem;
import cn.raldatro.agriculture.bean.Feedback;
import cn.raldatro.agriculture.bean.InfoCategory;
import cn.raldatro.agriculture.bean.NewsInfoAbs;
import cn.raldatro.agriculture.bean.SubscribeContent;
import cn.raldatro.agriculture.bean.SubscribeInfoAbs;
import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.config.AppConstants;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;
import java.util.Map;

/**
 * Static request builders; each sends its ctl and act pair to one of apiPaths and hands the reply
 * to the handler built for it.
 */
public class NewsApi extends ApiClient {
    /**
     * Indexed by AppConstants.defaultType in every call, so that value must be 0 or 1.
     */
    public static final String[] apiPaths = {
            "nqbb/webroot/api.php",
            "user/webroot/api.php",
    };

    /**
     * Takes no callback; the outcome is left to VersionCheckHandler.
     */
    public static void checkVersion() {
        // checkVersion has no ValueHandler to pass on, so VersionCheckHandler is built with no
        // arguments.
        final AsyncHttpResponseHandler httpResponseHandler = new
                VersionCheckHandler();
        RequestParams params = new RequestParams();
        params.put("ctl", "version");
        params.put("act", "checkVersion");
        // postRequest takes a fourth argument, which is false here and in every other postRequest
        // call in this class. post takes only three.
        postRequest(apiPaths[AppConstants.defaultType], params,
                httpResponseHandler, false);
    }

    /**
     * Sends only the page number, with no pageNum, and FeedbackListHandler turns the reply into
     * the list handed to callback.
     */
    public static void getFeedbacks(int page, final ValueHandler<List<Feedback>>
            callback) {
        final AsyncHttpResponseHandler httpResponseHandler = new
                FeedbackListHandler(callback);
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("ctl", "feedback");
        params.put("act", "get");
        post(apiPaths[AppConstants.defaultType], params, httpResponseHandler);
    }


    /**
     * type selects the act: 0 sends "add", 1 sends "del". Any other value throws
     * ArrayIndexOutOfBoundsException before the request is sent.
     */
    public static void subscribe(int type, String categoryId, final ValueHandler<Void>
            callback) {
        final AsyncHttpResponseHandler httpResponseHandler = new
                ErrorOnlyHandler(callback);
        // Built on every call. subscribe(1, "5", cb) sends act "del" with catId "5".
        String[] acts = new String[]{"add", "del"};
        RequestParams params = new RequestParams();
        params.put("catId", categoryId);
        params.put("ctl", "subscribe");
        params.put("act", acts[type]);
        postRequest(apiPaths[AppConstants.defaultType], params,
                httpResponseHandler, false);
    }

    /**
     * Sends only ctl and act, and CategoryListHandler turns the reply into the category list.
     */
    public static void getCategories(final ValueHandler<List<InfoCategory>> callback) {
        final AsyncHttpResponseHandler httpResponseHandler = new
                CategoryListHandler(callback);
        RequestParams params = new RequestParams();
        params.put("ctl", "category");
        params.put("act", "getCategory");
        postRequest(apiPaths[AppConstants.defaultType], params,
                httpResponseHandler, false);
    }

    /**
     * Shortcut to getNewsContents with timestamp "0" and position "before".
     */
    public static void getNewsBefore(String categoryId, int beginPage, final
    ValueHandler<List<NewsInfoAbs>> callback) {
        // getNewsBefore("3", 2, cb) posts catId 3, page 2, pageNum 20, timestamp 0 and position
        // before.
        getNewsContents(categoryId, "0", beginPage, "before", callback);
    }

    /**
     * postId goes only to NewsListHandler and is not sent. The request carries just ctl and act.
     */
    public static void getNewsByPosid(String postId, final ValueHandler<List
            <NewsInfoAbs>>
            callback) {
        final AsyncHttpResponseHandler httpResponseHandler = new
                NewsListHandler(callback, postId);
        RequestParams params = new RequestParams();
        params.put("ctl", "content");
        params.put("act", "getPosid");
        postRequest(apiPaths[AppConstants.defaultType], params,
                httpResponseHandler, false);
    }

    /**
     * type 0 asks for "hot" comments at three per page, and type 1 asks for "new" comments at
     * twenty per page. Other values throw ArrayIndexOutOfBoundsException.
     */
    public static void getComments(String articleId, String categoryId, int page, int
            type, final
                            ValueHandler<List<DiscussItem>> callback) {
        final AsyncHttpResponseHandler httpResponseHandler = new
                DiscussListHandler(callback);
        // With type 0 the request sends "hot" and pageNum 3. With type 1 it sends "new" and
        // pageNum 20.
        String[] strs = new String[]{"hot", "new"};
        RequestParams params = new RequestParams();
        params.put("contentId", articleId);
        params.put("catId", categoryId);
        params.put("page", page);
        params.put("type", strs[type]);
        // The array lookup above has already thrown for any type other than 0 or 1, so this else
        // only ever means type 1.
        if (type == 0) {
            params.put("pageNum", 3);
        } else {
            params.put("pageNum", 20);
        }
        params.put("ctl", "comment");
        params.put("act", "getComments");
        post(apiPaths[AppConstants.defaultType], params, httpResponseHandler);
    }


    /**
     * Both getNewsBefore and getNewsAfter end up here; position is passed through unchanged.
     */
    public static void getNewsContents(String categoryId, String timestamp, int page, String
            position, final
                                ValueHandler<List<NewsInfoAbs>> callback) {
        // categoryId goes both into the request and into CatNewsListHandler, which receives it
        // along with the callback.
        final AsyncHttpResponseHandler httpResponseHandler = new
                CatNewsListHandler(callback, categoryId);
        RequestParams params = new RequestParams();
        // The timestamp is sent as given. Both shortcut methods pass "0".
        params.put("timestamp", timestamp);
        // The page size is fixed at 20 items.
        params.put("pageNum", 20);
        params.put("page", page);
        params.put("catId", categoryId);
        params.put("ctl", "content");
        params.put("act", "getContents");
        params.put("position", position);
        postRequest(apiPaths[AppConstants.defaultType], params,
                httpResponseHandler, false);
    }

    /**
     * Content and contact are sent as given. The callback is typed Void, so it learns only whether
     * the request succeeded.
     */
    public static void submitFeedback(String content, String contact, final
    ValueHandler<Void>
            callback) {
        final AsyncHttpResponseHandler httpResponseHandler = new
                VoidResultHandler(callback);
        RequestParams params = new RequestParams();
        params.put("content", content);
        params.put("contact", contact);
        params.put("ctl", "feedback");
        params.put("act", "add");
        post(apiPaths[AppConstants.defaultType], params, httpResponseHandler);
    }

    /**
     * A comment is keyed by both its content id and its category id, as in getComments.
     */
    public static void addComment(String contentId, String catId, String content, final
    ValueHandler<Void> callback) {
        final AsyncHttpResponseHandler httpResponseHandler = new
                VoidResultHandler(callback);
        RequestParams params = new RequestParams();
        params.put("contentId", contentId);
        params.put("catId", catId);
        params.put("content", content);
        params.put("ctl", "comment");
        params.put("act", "addComment");
        post(apiPaths[AppConstants.defaultType], params, httpResponseHandler);
    }

    /**
     * Joins the ids with commas into one deleteFavorite call, e.g. ["12", "7", "30"] becomes
     * "12,7,30". A null or empty list sends nothing, and the callback is never called.
     */
    public static void deleteFavorites(List<String> articleIds, final ValueHandler<Void>
            callback) {
        // For a null or empty list no request is made and the method simply returns.
        if (articleIds != null && articleIds.size() != 0) {
            // Starting from the first id keeps a leading comma out of the joined string.
            String ids = articleIds.get(0);
            for (int i = 1; i < articleIds.size(); i++) {
                // Each later id adds a comma and then itself: "12" becomes "12,7", then "12,7,30".
                ids += "," + articleIds.get(i);
            }
            // One request goes out, whatever the length of the list.
            deleteFavorite(ids, callback);
        }
    }

    /**
     * Twenty subscriptions per page; page is sent as given.
     */
    public static void getMySubscriptions(int page, final ValueHandler<List
            <SubscribeInfoAbs>>
            callback) {
        final AsyncHttpResponseHandler httpResponseHandler = new
                SubscribeInfoListHandler(callback);
        RequestParams params = new RequestParams();
        params.put("pageNum", 20);
        params.put("page", page);
        params.put("ctl", "subscribe");
        // Replies are parsed by SubscribeInfoListHandler into SubscribeInfoAbs items, not the
        // SubscribeContent of the other subscribe calls.
        params.put("act", "getMySubList");
        postRequest(apiPaths[AppConstants.defaultType], params,
                httpResponseHandler, false);
    }

    /**
     * Fetches the hot search terms, which CommonKeyListHandler turns into CommonKeyInfo items.
     */
    public static void getHotSearch(final ValueHandler<List<CommonKeyInfo>> callback) {
        final AsyncHttpResponseHandler httpResponseHandler = new
                CommonKeyListHandler(callback);
        RequestParams params = new RequestParams();
        // Asks for eight hot search terms.
        params.put("num", 8);
        params.put("ctl", "search");
        params.put("act", "hotSearch");
        postRequest(apiPaths[AppConstants.defaultType], params,
                httpResponseHandler, false);
    }

    /**
     * Shortcut to getNewsContents with timestamp "0" and position "after".
     */
    public static void getNewsAfter(String categoryId, int beginPage, final
    ValueHandler<List<NewsInfoAbs>> callback) {
        // Differs from getNewsBefore only in sending position "after".
        getNewsContents(categoryId, "0", beginPage, "after", callback);
    }

    /**
     * Sends the article id under contentId. The callback is typed Void, so only success or failure
     * reaches it.
     */
    public static void addFavorite(String articleId, final ValueHandler<Void>
            callback) {
        final AsyncHttpResponseHandler httpResponseHandler = new
                VoidResultHandler(callback);
        RequestParams params = new RequestParams();
        params.put("contentId", articleId);
        params.put("ctl", "favorite");
        params.put("act", "addFavorite");
        post(apiPaths[AppConstants.defaultType], params, httpResponseHandler);
    }

    /**
     * Uses the same contentId and catId pair as getComments.
     */
    public static void getCommentCount(String contentId, String catId, final ValueHandler
            <Integer>
            callback) {
        final AsyncHttpResponseHandler httpResponseHandler = new
                TotalCountHandler(callback);
        RequestParams params = new RequestParams();
        params.put("contentId", contentId);
        params.put("catId", catId);
        params.put("ctl", "comment");
        params.put("act", "getCommentNum");
        post(apiPaths[AppConstants.defaultType], params, httpResponseHandler);
    }

    /**
     * Twenty favourites per page, parsed by CachedNewsListHandler. search uses NewsListJsonHandler
     * and getCategoryNews uses NewsAbsListHandler for the same item type.
     */
    public static void getFavorites(int page, final ValueHandler<List<NewsInfoAbs>>
            callback) {
        final AsyncHttpResponseHandler httpResponseHandler = new
                CachedNewsListHandler(callback);
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("pageNum", 20);
        params.put("ctl", "favorite");
        params.put("act", "getFavorite");
        post(apiPaths[AppConstants.defaultType], params, httpResponseHandler);
    }

    /**
     * StringMapHandler turns the tags reply into a map from String to String.
     */
    public static void getTags(final ValueHandler<Map<String,
            String>> callback) {
        final AsyncHttpResponseHandler httpResponseHandler = new
                StringMapHandler(callback);
        RequestParams params = new RequestParams();
        params.put("ctl", "content");
        params.put("act", "getTags");
        postRequest(apiPaths[AppConstants.defaultType], params,
                httpResponseHandler, false);
    }

    /**
     * keywords is sent as given, with twenty results per page.
     */
    public static void search(String keywords, int page, final ValueHandler
            <List<NewsInfoAbs>>
            callback) {
        final AsyncHttpResponseHandler httpResponseHandler = new
                NewsListJsonHandler(callback);
        RequestParams params = new RequestParams();
        params.put("pageNum", 20);
        params.put("page", page);
        params.put("keywords", keywords);
        params.put("ctl", "search");
        params.put("act", "search");
        postRequest(apiPaths[AppConstants.defaultType], params,
                httpResponseHandler, false);
    }

    /**
     * articleIds may be a single id or the comma-joined list built by deleteFavorites.
     */
    public static void deleteFavorite(String articleIds, final ValueHandler<Void>
            callback) {
        // The reply goes to AckHandler, while addFavorite uses VoidResultHandler.
        final AsyncHttpResponseHandler httpResponseHandler = new
                AckHandler(callback);
        RequestParams params = new RequestParams();
        // The key stays contentId even when several comma-joined ids are sent.
        params.put("contentId", articleIds);
        params.put("ctl", "favorite");
        params.put("act", "delFavorite");
        post(apiPaths[AppConstants.defaultType], params, httpResponseHandler);
    }

    /**
     * type 0 uses act getMySubCategory and 1 uses getHotSub; other values throw. pageNum is sent
     * as the string "100".
     */
    public static void getSubCategories(int type, final ValueHandler<List<SubscribeContent>>
            callback) {
        final AsyncHttpResponseHandler httpResponseHandler = new
                SubscribedListHandler(callback);
        // getSubCategories(0, cb) sends act getMySubCategory, and getSubCategories(1, cb) sends
        // getHotSub.
        String[] acts = new String[]{"getMySubCategory",
                "getHotSub"};
        RequestParams params = new RequestParams();
        params.put("ctl", "subscribe");
        params.put("pageNum", "100");
        params.put("act", acts[type]);
        postRequest(apiPaths[AppConstants.defaultType], params,
                httpResponseHandler, false);
    }

    /**
     * Sends only ctl and act. The reply goes through SubscribeListHandler, while getSubCategories
     * uses SubscribedListHandler for the same item type.
     */
    public static void getSubList(final ValueHandler<List<SubscribeContent>>
            callback) {
        final AsyncHttpResponseHandler httpResponseHandler = new
                SubscribeListHandler(callback);
        RequestParams params = new RequestParams();
        params.put("ctl", "subscribe");
        params.put("act", "getSubList");
        postRequest(apiPaths[AppConstants.defaultType], params,
                httpResponseHandler, false);
    }

    /**
     * Same act as getNewsContents, but sends no timestamp or position and uses NewsAbsListHandler.
     */
    public static void getCategoryNews(String categoryId, int beginPage, final
    ValueHandler<List<NewsInfoAbs>> callback) {
        final AsyncHttpResponseHandler httpResponseHandler = new
                NewsAbsListHandler(callback);
        RequestParams params = new RequestParams();
        params.put("catId", categoryId);
        params.put("pageNum", 20);
        params.put("page", beginPage);
        params.put("ctl", "content");
        params.put("act", "getContents");
        postRequest(apiPaths[AppConstants.defaultType], params,
                httpResponseHandler, false);
    }

    /**
     * callback gets a Boolean through FavoriteStatusHandler. This is the only favourite call sent
     * through postRequest rather than post.
     */
    public static void checkFavorite(String articleId, final ValueHandler<Boolean>
            callback) {
        final AsyncHttpResponseHandler httpResponseHandler = new
                FavoriteStatusHandler(callback);
        RequestParams params = new RequestParams();
        params.put("contentId", articleId);
        params.put("ctl", "favorite");
        params.put("act", "checkFavorite");
        postRequest(apiPaths[AppConstants.defaultType], params,
                httpResponseHandler, false);
    }

    /**
     * Only the comment id is sent; no direction parameter goes with it.
     */
    public static void voteComment(String commentId, final ValueHandler<Void>
            callback) {
        final AsyncHttpResponseHandler httpResponseHandler = new
                EmptyResultHandler(callback);
        RequestParams params = new RequestParams();
        params.put("commentId", commentId);
        params.put("ctl", "comment");
        params.put("act", "upDownComment");
        post(apiPaths[AppConstants.defaultType], params, httpResponseHandler);
    }

    /**
     * The category id is sent under the key "catid" in lower case; the other calls use "catId".
     */
    public static void getCategoryInfo(String catId, final ValueHandler<SubscribeContent>
            callback) {
        // SubscribeContentHandler parses the reply into a single SubscribeContent rather than a
        // list.
        final AsyncHttpResponseHandler httpResponseHandler = new
                SubscribeContentHandler(callback);
        RequestParams params = new RequestParams();
        params.put("catid", catId);
        params.put("ctl", "subscribe");
        params.put("act", "getCategoryInfo");
        post(apiPaths[AppConstants.defaultType], params, httpResponseHandler);
    }
}
