/*
 * Holds the shared plumbing for every request in the api package. One static AsyncHttpClient posts
 * form parameters to the selected server, and static helpers unpack the JSON envelope with result
 * and data that each response handler reads. postRequest checks connectivity, adds the session uid
 * and token when logged in, and sets a five-second timeout before posting. parseResultCode also
 * starts a background re-login on code 1004, so every handler gets that behavior by calling it
 * first.
 */
package cn.raldatro.agriculture.api;

import cn.raldatro.agriculture.application.MyApplication;
import cn.raldatro.agriculture.config.AppConstants;
import cn.raldatro.agriculture.ui.CommonUtils;
import cn.raldatro.agriculture.ui.DialogUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class ApiClient {
    public static final String[] BASE_URLS = {"http://192.168.1.120/","http://www.farm-news.example/"};

    /**
     * Returns the int under "result", or -1 when the bytes are null, are not JSON or lack that
     * key. Handlers treat only 0 as success.
     */
    public static int parseResultCode(byte[] content) {
        int result;
        try {
            String json = new String(content);
            CommonUtils.logDefault(json);
            JSONObject jsonObject = new JSONObject(json);
            result = jsonObject.getInt("result");
            // 1004: the session is no longer valid, log in again with the stored account
            if (result == 1004) {
                UserApi.autoLogin();
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = -1;
        }
        return result;
    }
    private static AsyncHttpClient client = new AsyncHttpClient();

    /**
     * Returns the "data" member as a string, or "" when it is missing or the body is not JSON. An
     * object or array value comes back as its JSON text, which handlers then parse again with
     * Gson.
     */
    static public String parseData(byte[] content) {
        try {
            String json = new String(content);
            JSONObject jsonObject = new JSONObject(json);
            return jsonObject.getString("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String buildUrl(String relativeUrl) {
        return baseUrl() + relativeUrl;
    }

    /**
     * The server in use: the system property agriculture.server (e.g. http://127.0.0.1:8080/) when
     * it is set, else BASE_URLS[AppConstants.defaultType].
     */
    public static String baseUrl() {
        // The default argument is evaluated even when the property is set, so
        // AppConstants.defaultType must always be 0 or 1 or this throws.
        return System.getProperty("agriculture.server", BASE_URLS[AppConstants.defaultType]);
    }

    public static void logRequest(String relativeUrl, RequestParams params) {
        // parameters are left out, they carry passwords and the session token
        CommonUtils.logDefault(relativeUrl);
    }

    public static void post(String relativeUrl, RequestParams params, AsyncHttpResponseHandler handler) {
        postRequest(relativeUrl, params, handler, true);
    }

    public static void postRequest(final String relativeUrl, final RequestParams params, final AsyncHttpResponseHandler handler, boolean needShowError) {
        // A network type of 0 ends the call early. The handler's onFailure then runs on the
        // calling thread with status 0 and a null body, and nothing is sent.
        if (CommonUtils.getNetworkType() == 0) {
            if (needShowError)
                DialogUtils.showMessageDialog(MyApplication.getInstance().getCurrentContext(), "\u6ca1\u6709\u7f51\u7edc\u8bf7\u68c0\u67e5");
            handler.onFailure(0, null, null, null);
            return;
        }
        // These puts replace any uid or token the caller already placed in params.
        if (MyApplication.getInstance().getLoginStatus() == 1){
            String token = MyApplication.getInstance().getUserInfo().getToken();
            params.put("uid",MyApplication.getInstance().getUserInfo().getUid());
            params.put("token",token);
        }

        client.setTimeout(5 * 1000);
        logRequest(buildUrl(relativeUrl), params);
        client.post(buildUrl(relativeUrl), params, handler);
    }
}
