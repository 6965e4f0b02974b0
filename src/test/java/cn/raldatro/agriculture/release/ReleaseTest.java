/*
 * Drives the post editor and its tag picker through Robolectric, as user 1 logged in before each
 * test against a local FarmServer. Each test fills the editor through real views: title and text
 * fields, camera and gallery results answered by hand, and tag check boxes in a popup. It then
 * taps 发布 and waits for the toast. The server is read back with direct form posts to the content
 * script, to check what was stored: title, tags, text sections and picture paths. Other tests
 * cover the editor's refusals, failed uploads and the label screen's cache.
 */
package cn.raldatro.agriculture.release;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.raldatro.agriculture.AppTests;
import cn.raldatro.agriculture.R;
import cn.raldatro.agriculture.activity.common.ImagePreviewActivity;
import cn.raldatro.agriculture.activity.release.ChooseLabelActivity;
import cn.raldatro.agriculture.activity.release.ReleaseActivity;
import cn.raldatro.agriculture.api.UserApi;
import cn.raldatro.agriculture.application.MyApplication;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import stubs.server.FarmServer;

/** J44 publishing and editing a post with pictures, J45 its tags, as seed user 1 against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseTest {
    /**
     * Reassigned to null by tests that stop the server themselves.
     */
    private FarmServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTests.startServer();
        // Logs in through the app's API, with no callback, and waits until the status reads 1,
        // which the call() helper's token needs.
        UserApi.login("13800000001", "123456", null);
        AppTests.idleUntil(() -> MyApplication.getInstance().getLoginStatus() == 1);
    }

    @After
    public void tearDown() throws Exception {
        AppTests.stopServer(server);
        ImageLoader.getInstance().destroy();
    }

    /** Calls the content script as the logged-in user; key/value pairs after ctl and act. */
    private static JsonObject call(String act, String... kv) throws Exception {
        // uid is fixed at 1, the user logged in by setUp.
        StringBuilder form = new StringBuilder("ctl=content&act=" + act + "&uid=1&token="
                + MyApplication.getInstance().getUserInfo().getToken());
        // kv holds name and value pairs; only values are URL-encoded, and an odd count throws when
        // kv[i + 1] is read.
        for (int i = 0; i < kv.length; i += 2) form.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        // The server base comes from the agriculture.server system property, not from the server
        // field.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("agriculture.server") + "nqbb/webroot/api.php").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** The user's posts (category 9 holds what users publish). */
    private static JsonArray posts() throws Exception {
        // Fetches the posts in category 9 and returns only the data array.
        return call("getContents", "catId", "9").getAsJsonArray("data");
    }

    private static ReleaseActivity open(Bundle bundle) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseActivity.class);
        // Without a bundle the editor opens empty for a new post.
        if (bundle != null) intent.putExtra("bundle", bundle);
        return Robolectric.buildActivity(ReleaseActivity.class, intent).setup().get();
    }

    /** Adds a post titled 旧标题, a paragraph and the picture; gives its id. */
    private static String addPost(String image) throws Exception {
        // tags 2, and a content JSON with the title and a data array of one text section and one
        // picture section.
        return call("addContent", "tags", "2", "content",
                "{\"title\":\"旧标题\",\"data\":[{\"inputStr\":\"第一段\"},{\"imagePath\":\"" + image + "\"}]}")
                .getAsJsonObject("data").get("contentId").getAsString();
    }

    /** Opens the post in the editor and waits for its title. */
    private static ReleaseActivity edit(String id) throws Exception {
        // isEditModel and contentId make the editor load an existing post.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEditModel", true);
        bundle.putString("contentId", id);
        ReleaseActivity activity = open(bundle);
        // The title arrives after the load, so its text marks the end of loading.
        AppTests.idleUntil(() -> "旧标题".equals(((EditText) activity.findViewById(R.id.release_activity_title)).getText().toString()));
        return activity;
    }

    private static View find(View view, String text) {
        // Depth-first search for a Button whose text matches exactly; the first one found in child
        // order wins.
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        // null when no button matches; tap() would then throw NullPointerException.
        return null;
    }

    private static void tap(Activity activity, String text) {
        // Searches the whole window, dialogs excluded, from the decor view.
        find(activity.getWindow().getDecorView(), text).performClick();
    }

    /** The editor's sections: text views and images, in order. */
    private static ViewGroup sections(ReleaseActivity activity) {
        // The sections sit in the first child of the content container, one view per text block or
        // picture.
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.release_activity_content)).getChildAt(0);
    }

    private static File picture(File file) throws Exception {
        // A 40 x 30 bitmap filled green and written as JPEG at quality 90.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        // The folder may not exist yet, as for the camera's output path.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Taps 相册 and answers the pick as a gallery app does, with the picture's Uri. */
    private static void pickFromGallery(ReleaseActivity activity, File file) {
        tap(activity, "相册");
        // Takes the intent started for a result and checks that it is a pick.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Delivers RESULT_OK with a file Uri, as a gallery app would.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Opens the tag popup, checks the named tags and taps OK. */
    private static void chooseTags(ReleaseActivity activity, String... names) throws Exception {
        // The tag popup opens over the editor; the latest popup window belongs to the
        // application's shadow.
        tap(activity, "标签");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = ((PullToRefreshGridView) popup.getContentView().findViewById(R.id.add_label_window_refresh_grid)).getRefreshableView();
        // All 8 tags must be loaded before any is looked up.
        AppTests.idleUntil(() -> grid.getAdapter().getCount() == 8);
        for (String name : names) tag(grid, name).performClick();
        popup.getContentView().findViewById(R.id.add_label_item_ok_btn).performClick();
        // Waits for the popup to close after OK.
        AppTests.idleFor(1000);
        assertFalse(popup.isShowing());
    }

    /** The check box of the named tag in the grid. */
    private static CheckBox tag(GridView grid, String name) {
        // Loops until a row matches; the name must be one of the tags in the grid.
        for (int i = 0; ; i++) {
            // Each row is built anew without a convertView, so its check box is taken from a fresh
            // view.
            CheckBox box = (CheckBox) grid.getAdapter().getView(i, null, grid).findViewById(R.id.add_label_item_check);
            if (name.equals(box.getText().toString())) return box;
        }
    }

    /**
     * null when no toast has been shown yet; otherwise the text of the app's custom toast layout.
     */
    private static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.custom_toast_dialog_text)).getText().toString();
    }

    /**
     * Reads the whole response body; an empty body yields an empty array.
     */
    private static byte[] download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void aPostWithTwoPicturesAndTwoTagsReachesTheServer() throws Exception {
        // Pictures are copied to external storage for the upload, so it must be mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ReleaseActivity activity = open(null);
        ((EditText) activity.findViewById(R.id.release_activity_title)).setText("今年的玉米");
        // A new post starts with a single text section.
        EditText text = (EditText) sections(activity).getChildAt(0);
        text.setText("长势很好\n准备收了");
        // The cursor at the end puts the pictures after the text.
        text.setSelection(text.length());

        tap(activity, "拍照");
        Intent shot = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        // The camera's output Uri must end in a plain file name with no ':' in it.
        assertFalse(((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment().contains(":"));
        // The picture is written where the camera was told to save it before the result is
        // delivered.
        picture(new File(((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        // A camera answers with no data intent; the app reads the file it named itself.
        shadowOf(activity).receiveResult(shot, Activity.RESULT_OK, null);
        pickFromGallery(activity, picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "field.jpg")));
        // After the camera picture and the gallery picture the editor holds four sections.
        assertEquals(4, sections(activity).getChildCount());

        chooseTags(activity, "玉米", "蔬菜");
        tap(activity, "发布");
        assertTrue(activity.isFinishing());
        // 发布 closes the editor at once; the upload runs on and its toast comes later.
        AppTests.idleUntil(() -> "发送成功".equals(toast()));

        JsonArray posts = posts();
        assertEquals(1, posts.size());
        // editContent with a contentId returns the stored post.
        JsonObject post = call("editContent", "contentId", posts.get(0).getAsJsonObject().get("id").getAsString()).getAsJsonObject("data");
        assertEquals("今年的玉米", post.get("title").getAsString());
        // 玉米 and 蔬菜 are stored as 1,3; the label test shows that 蔬菜 is 3.
        assertEquals("1,3", post.get("tags").getAsString());
        JsonArray data = post.getAsJsonArray("data");
        // The two lines of text become two separate text items, followed by the two pictures.
        assertEquals(4, data.size());
        assertEquals("长势很好", data.get(0).getAsJsonObject().get("inputStr").getAsString());
        assertEquals("准备收了", data.get(1).getAsJsonObject().get("inputStr").getAsString());
        // Both picture paths must point to files the server now serves.
        for (int i = 2; i < 4; i++) {
            assertTrue(download(data.get(i).getAsJsonObject().get("imagePath").getAsString()).length > 0);
        }
        // the local copies made for the upload are gone
        assertArrayEquals(new String[]{".nomedia"}, new File(Environment.getExternalStorageDirectory(), "nongchanpin/upload_image").list());
    }

    /**
     * A post created on the server is opened in the editor, changed and saved again.
     */
    @Test
    public void anEditedPostLoadsAndSavesOverTheOldOne() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String image = System.getProperty("agriculture.server") + "images/thumb/1.png";
        // The post's picture is an image the server serves itself.
        String id = addPost(image);
        ReleaseActivity activity = edit(id);
        EditText title = (EditText) activity.findViewById(R.id.release_activity_title);
        assertEquals("第一段", ((EditText) sections(activity).getChildAt(0)).getText().toString());
        ImageView picture = (ImageView) sections(activity).getChildAt(1);
        // The picture is loaded asynchronously; the test waits until it is drawn.
        AppTests.idleUntil(() -> picture.getDrawable() != null);

        // Tapping a picture opens the preview with that picture's path.
        picture.performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertArrayEquals(new String[]{image}, preview.getStringArrayExtra("imagePaths"));

        title.setText("新标题");
        tap(activity, "发布");
        AppTests.idleUntil(() -> "更新成功".equals(toast()));
        JsonObject post = call("editContent", "contentId", id).getAsJsonObject("data");
        assertEquals("新标题", post.get("title").getAsString());
        // The tags are kept, and the picture now lives under /uploads/ because it was sent again.
        assertEquals("2", post.get("tags").getAsString());
        assertEquals("第一段", post.getAsJsonArray("data").get(0).getAsJsonObject().get("inputStr").getAsString());
        assertTrue(post.getAsJsonArray("data").get(1).getAsJsonObject().get("imagePath").getAsString().contains("/uploads/"));
        // Still one post: the save replaced the old one and added no new one.
        assertEquals(1, posts().size());
    }

    @Test
    public void anEditedPostKeepsAPictureThatDidNotLoad() throws Exception {
        // pictures only on Wi-Fi, and the phone is on mobile data: the post's picture is not fetched
        MyApplication.getInstance().setWifiImageSwitch(true);
        String image = System.getProperty("agriculture.server") + "images/thumb/1.png";
        String id = addPost(image);
        // Saves at once, without changing anything.
        tap(edit(id), "发布");
        AppTests.idleUntil(() -> "更新成功".equals(toast()));
        JsonArray data = call("editContent", "contentId", id).getAsJsonObject("data").getAsJsonArray("data");
        assertEquals(2, data.size());
        // The picture that was never fetched keeps its original URL.
        assertEquals(image, data.get(1).getAsJsonObject().get("imagePath").getAsString());
    }

    @Test
    public void theLabelScreenPresetsAndReturnsTheCheckedTagsFromItsCache() throws Exception {
        // The label screen takes the checked tag ids as a comma list, here 3.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseLabelActivity.class).putExtra("tags", "3");
        ChooseLabelActivity labels = Robolectric.buildActivity(ChooseLabelActivity.class, intent).setup().get();
        GridView grid = ((PullToRefreshGridView) labels.findViewById(R.id.add_label_refresh_grid)).getRefreshableView();
        AppTests.idleUntil(() -> grid.getAdapter().getCount() == 8);
        // The preset id 3 checks 蔬菜.
        assertTrue(tag(grid, "蔬菜").isChecked());
        tag(grid, "生猪").performClick();
        // Going back returns RESULT_OK with the checked ids, 3 plus 生猪's 5.
        labels.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(labels).getResultCode());
        assertEquals("3,5", shadowOf(labels).getResultIntent().getStringExtra("tags"));

        // within two hours the tags come from the cache, even with the server gone
        server.stop();
        // The same intent, now with tags 5, on a second screen while the server is stopped.
        labels = Robolectric.buildActivity(ChooseLabelActivity.class, intent.putExtra("tags", "5")).setup().get();
        GridView cached = ((PullToRefreshGridView) labels.findViewById(R.id.add_label_refresh_grid)).getRefreshableView();
        assertEquals(8, cached.getAdapter().getCount());
        assertTrue(tag(cached, "生猪").isChecked());
        assertFalse(tag(cached, "蔬菜").isChecked());
        // Cleared so tearDown passes null to stopServer instead of the stopped server.
        server = null;
    }

    @Test
    public void aPostWithoutTitleTagsOrContentIsRefused() throws Exception {
        ReleaseActivity activity = open(null);
        // The checks come in order: title first, then tags, then content; each tap shows only the
        // first one missing.
        tap(activity, "发布");
        assertEquals("标题不能为空", toast());
        ((EditText) activity.findViewById(R.id.release_activity_title)).setText("标题");
        tap(activity, "发布");
        assertEquals("请添加标签", toast());
        chooseTags(activity, "小麦");
        tap(activity, "发布");
        assertEquals("内容不能为空", toast());
        assertFalse(activity.isFinishing());
        // No refusal sent anything to the server.
        assertEquals(0, posts().size());
    }

    @Test
    public void aRefusedUploadPublishesNothing() throws Exception {
        // no storage card: the picture can't be copied for the upload, so none is sent and the server refuses it
        ReleaseActivity activity = open(null);
        ((EditText) activity.findViewById(R.id.release_activity_title)).setText("标题");
        ((EditText) sections(activity).getChildAt(0)).setText("正文");
        // Storage is not set as mounted here, unlike the upload tests.
        pickFromGallery(activity, picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "field.jpg")));
        chooseTags(activity, "小麦");
        tap(activity, "发布");
        AppTests.idleUntil(() -> "操作失败，请稍后重试".equals(toast()));
        // More time for any late request before checking that the server stored nothing.
        AppTests.idleFor(1000);
        assertEquals(0, posts().size());
    }

    @Test
    public void anUploadThatMeetsNoServerSaysSo() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ReleaseActivity activity = open(null);
        ((EditText) activity.findViewById(R.id.release_activity_title)).setText("标题");
        pickFromGallery(activity, picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "field.jpg")));
        chooseTags(activity, "小麦");
        // The server stops after the pictures and tags are set up, so only the publish request
        // meets no server.
        server.stop();
        server = null;
        // The publish request finds no server, and the editor reports the failure in a toast.
        tap(activity, "发布");
        AppTests.idleUntil(() -> "操作失败，请稍后重试".equals(toast()));
    }
}
