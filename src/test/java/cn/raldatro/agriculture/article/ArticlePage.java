package cn.raldatro.agriculture.article;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.raldatro.agriculture.AppTests;
import cn.raldatro.agriculture.R;
import cn.raldatro.agriculture.activity.home.NewsActivity;
import cn.raldatro.agriculture.api.UserApi;
import cn.raldatro.agriculture.application.MyApplication;
import cn.raldatro.agriculture.bean.UserInfo;
import cn.raldatro.agriculture.callback.ValueHandler;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.FarmServer;

/**
 * An article of the stand-in server open in NewsActivity, with the test playing the article
 * page's side of the bridge (Robolectric's WebView runs no JavaScript): it sends the page's
 * yy://message/ URLs to the WebView's client and reads what the app sends from its loadUrl calls.
 */
final class ArticlePage {
    final FarmServer server;
    final String url;
    final NewsActivity activity;
    final BridgeWebView web;
    final ShadowWebView shadow;

    ArticlePage(FarmServer server, long id) {
        this.server = server;
        // The article's page address; passed to NewsActivity under "url" and fetched again by
        // answerContentInfo to read the page's info.
        url = server.getUrl() + "article/" + id + ".html";
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        activity = Robolectric.buildActivity(NewsActivity.class,
                new Intent().putExtra("bundle", bundle)).setup().get();
        web = (BridgeWebView) activity.findViewById(R.id.news_activity_webview);
        shadow = shadowOf(web);
    }

    /** The page finishes loading; at 100 % the app asks for getContentInfo, not yet answered. */
    ArticlePage finishLoading() throws Exception {
        // Follows a real load: partial progress, the finished callback, then completion. Tests
        // read the progress bar's visibility right after this step.
        shadow.getWebChromeClient().onProgressChanged(web, 40);
        shadow.getWebViewClient().onPageFinished(web, url);
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        return this;
    }

    /** Loads the page and answers getContentInfo with the info the server's page holds. */
    ArticlePage load() throws Exception {
        finishLoading();
        answerContentInfo();
        return this;
    }

    void answerContentInfo() throws Exception {
        JSONObject call = lastMessage();
        assertEquals("getContentInfo", call.getString("handlerName"));
        // The page's HTML carries its info as a script literal between "var info=" and ";var
        // bridge=". The lazy group takes the shortest such span, and that text is sent back
        // unchanged as the response data.
        Matcher m = Pattern.compile("var info=(.*?);var bridge=").matcher(get(url));
        // If the page lacks the pattern, find returns false and group(1) throws
        // IllegalStateException.
        m.find();
        // The reply is tied to the app's call by echoing its callbackId as responseId.
        send(new JSONObject().put("responseId", call.getString("callbackId")).put("responseData", m.group(1)));
    }

    /** The page calls one of the app's handlers. */
    void call(String handler, String data) throws Exception {
        send(new JSONObject().put("handlerName", handler).put("data", data));
    }

    private void send(JSONObject message) {
        // Uri.encode percent-encodes the JSON so it can travel as the text of a URL.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "yy://message/" + Uri.encode(message.toString()));
    }

    /** The last message the app sent to the page. */
    JSONObject lastMessage() throws Exception {
        // The app's last load is a script call whose argument is a quoted JSON string. The text
        // between the first '(' and the last ')' is that literal: JSONTokener unquotes it to a
        // String, which is then parsed again as the message object.
        String js = shadow.getLastLoadedUrl();
        String quoted = js.substring(js.indexOf('(') + 1, js.lastIndexOf(')'));
        return new JSONObject((String) new JSONTokener(quoted).nextValue());
    }

    String lastCall() throws Exception {
        JSONObject m = lastMessage();
        // Gives, for example, "refreshSubscribeState 1"; optString yields "" when the message has
        // no data, leaving a trailing space.
        return m.getString("handlerName") + " " + m.optString("data");
    }

    void tap(int id) {
        activity.findViewById(id).performClick();
    }

    String badge() {
        TextView badge = (TextView) activity.findViewById(R.id.news_footer_discuss_num);
        // null while the badge is hidden, otherwise its text, such as "2" or "999+".
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : null;
    }

    // ---- shared by the article tests ----

    /** The text of the latest toast, the app's own (DialogUtils) or a plain one. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        // The app's toasts carry a custom view holding custom_toast_dialog_text. A toast without
        // that view falls back to Robolectric's record of a plain text toast.
        View view = toast.getView() == null ? null : toast.getView().findViewById(R.id.custom_toast_dialog_text);
        return view != null ? ((TextView) view).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Logs the app in as a seed user, as the login screen does. */
    static void login(String phone) throws Exception {
        // Only the success path matters; the wait that follows is for the app's login status,
        // which comes after the reply.
        UserApi.login(phone, "123456",
                new ValueHandler<String>() {
                    @Override
                    public void handleValue(String value) {
                    }
                });
        AppTests.idleUntil(() -> MyApplication.getInstance().getLoginStatus() == 1);
    }

    /** A form POST to the server, as another client of it; returns the reply. */
    static JSONObject post(FarmServer server, String script, String... kv) throws Exception {
        // kv alternates keys and values. Only the values are URL-encoded, and an odd count throws
        // on kv[i + 1].
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        byte[] body = form.toString().getBytes("UTF-8");
        HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl() + script).openConnection();
        c.setDoOutput(true);
        // A fixed length sends the body with a known Content-Length instead of in chunks.
        c.setFixedLengthStreamingMode(body.length);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body);
        }
        return new JSONObject(read(c.getInputStream()));
    }

    /** The server session of a seed user, as {"uid", uid, "token", token}. */
    static String[] session(FarmServer server, String phone) throws Exception {
        // Logs in through the server's login script as a separate client, apart from the app's own
        // session.
        JSONObject me = post(server, "user/webroot/index.php", "ctl", "user", "act", "login", "phone", phone,
                "password", "123456").getJSONObject("data");
        return new String[]{"uid", me.getString("uid"), "token", me.getString("token")};
    }

    /** The session the app is logged in with. */
    static String[] appSession() {
        UserInfo me = MyApplication.getInstance().getUserInfo();
        return new String[]{"uid", me.getUid(), "token", me.getToken()};
    }

    /** A call of the api script by another client of the server, in the given session. */
    static JSONObject api(FarmServer server, String[] session, String... kv) throws Exception {
        // The session pairs go after the call's own pairs, so the form ends with uid and token.
        String[] all = Arrays.copyOf(kv, kv.length + session.length);
        System.arraycopy(session, 0, all, kv.length, session.length);
        return post(server, "user/webroot/api.php", all);
    }

    static String get(String url) throws Exception {
        return read(new URL(url).openStream());
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Collects the whole body before decoding it as UTF-8, so multi-byte characters split
        // across reads stay intact.
        for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
        in.close();
        return bytes.toString("UTF-8");
    }
}
