/*
 * Drives the account screens through their views against a FarmServer that is started for each
 * test, with external storage reported as mounted. Helpers open the activity a screen started
 * (follow, forResult), type into fields, read the app's custom toast, and play the camera, gallery
 * and crop apps by writing pictures and handing results back. Steps within one test share the
 * server's stored accounts. serverCall and serverLogin check what the server kept by posting to
 * its user script directly. Clicks made inside synchronized (server) read the loading dialog
 * before leaving that block, which relies on the server not answering while its monitor is held.
 */
package cn.raldatro.agriculture.account;

import static cn.raldatro.agriculture.AppTests.idleFor;
import static cn.raldatro.agriculture.AppTests.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.raldatro.agriculture.AppTests;
import cn.raldatro.agriculture.R;
import cn.raldatro.agriculture.StringIds;
import cn.raldatro.agriculture.activity.MainActivity;
import cn.raldatro.agriculture.activity.mine.AppSettingActivity;
import cn.raldatro.agriculture.activity.mine.ChangePhoneActivity;
import cn.raldatro.agriculture.activity.mine.ChangePhoneActivity2;
import cn.raldatro.agriculture.activity.mine.LoginActivity;
import cn.raldatro.agriculture.activity.mine.ModifPasswordActivity;
import cn.raldatro.agriculture.activity.mine.ProfileActivity;
import cn.raldatro.agriculture.activity.mine.RegisterActivity;
import cn.raldatro.agriculture.activity.mine.RetrieveActivity;
import cn.raldatro.agriculture.activity.mine.SetSimpleInfo;
import cn.raldatro.agriculture.application.MyApplication;
import cn.raldatro.agriculture.util.PrefsUtil;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.FarmServer;

/**
 * The account jobs, typed and tapped as a user would against the stand-in server: log in, register,
 * finish the profile, retrieve the password, edit the profile and the avatar, change phone and
 * password, keep the session and log out.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * This is the intent action of the system crop activity. answer() treats it as the only case
     * that hands back its own output file as result data.
     */
    private static final String CROP = "com.android.camera.action.CROP";
    private FarmServer server;
    private final MyApplication app = MyApplication.getInstance();

    @Before
    public void setUp() throws Exception {
        server = AppTests.startServer();
        ShadowEnvironment.setExternalStorageState("mounted");
    }

    @After
    public void tearDown() throws Exception {
        AppTests.stopServer(server);
        ImageLoader.getInstance().destroy();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // On a mismatch this fails with the two class names rather than opening the wrong screen.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    /** The activity that the given one started for the result of request 100. */
    private static IntentForResult forResult(Activity from, Class<?> type) {
        // This consumes the started entry, so each call checks the next activity started for a
        // result.
        IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        // Every for-result screen in these flows is started with request code 100.
        assertEquals(100, next.requestCode);
        return next;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String toast() {
        // A toast posted from a server reply needs a turn of the looper before it exists.
        idleFor(10);
        View view = ShadowToast.getLatestToast().getView();
        // The app's toasts use a custom view, so the text is read from its TextView rather than
        // from ShadowToast.getTextOfLatestToast.
        return ((TextView) view.findViewById(R.id.custom_toast_dialog_text)).getText().toString();
    }

    private String error(int id) {
        return app.getString(id);
    }

    /** Taps the send-code button, waits for the code the server sends, and lets the minute run out. */
    private static void sendCodeAndWait(final Activity activity, int code, int send, Runnable tick) throws Exception {
        // Clearing the code field first means the match below succeeds only on a newly sent code.
        type(activity, code, "");
        activity.findViewById(send).performClick();
        assertFalse(activity.findViewById(send).isEnabled());
        // The button disables at the click, and the four-digit code is filled in when the server
        // answers.
        idleUntil(() -> text(activity, code).matches("\\d{4}"));
        // tick is the activity's own countdown step, called by hand instead of waiting out a real
        // minute. After 30 steps the button is still off. After 31 more, 61 in all, it is on again
        // with the resend label, so the countdown ends somewhere between step 31 and step 61.
        for (int i = 0; i < 30; i++) tick.run();
        idleFor(10);
        assertFalse(activity.findViewById(send).isEnabled());
        for (int i = 0; i < 31; i++) tick.run();
        idleFor(10);
        assertTrue(activity.findViewById(send).isEnabled());
        assertEquals(activity.getString(R.string.click_resend_text), text(activity, send));
    }

    private void logIn(String phone, String password) throws Exception {
        final LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.login_activity_login_username, phone);
        type(login, R.id.login_activity_login_password, password);
        login.findViewById(R.id.login_activity_login_btn).performClick();
        // Both conditions are needed: the login screen finishes, and the application's status
        // reads 1.
        idleUntil(() -> login.isFinishing() && app.getLoginStatus() == 1);
    }

    /** Calls the server's user script directly, as another device would. */
    private JsonObject serverCall(String... keyValues) throws Exception {
        // The body always starts with ctl=user, then adds each pair as key=value with the value
        // URL-encoded. For example, ("act", "login") gives ctl=user&act=login. An odd number of
        // arguments throws ArrayIndexOutOfBoundsException.
        StringBuilder body = new StringBuilder("ctl=user");
        for (int i = 0; i < keyValues.length; i += 2) {
            body.append('&').append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getUrl() + "user/webroot/index.php").openConnection();
        // setDoOutput(true) makes the request a POST that carries the form body.
        connection.setDoOutput(true);
        connection.getOutputStream().write(body.toString().getBytes("UTF-8"));
        // Reading the input stream completes the exchange; the reply must be a JSON object.
        return JsonParser.parseReader(new InputStreamReader(connection.getInputStream(), "UTF-8")).getAsJsonObject();
    }

    private JsonObject serverLogin(String phone, String password) throws Exception {
        JsonObject reply = serverCall("act", "login", "phone", phone, "password", password);
        // A result of 0 means success; anything else fails the test at this point.
        assertEquals(0, reply.get("result").getAsInt());
        return reply.getAsJsonObject("data");
    }

    private static File picture(File file) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        // A 300x300 JPEG is enough to give a decodable, non-empty file.
        Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }

    /**
     * Answers an activity started for a result as the camera, gallery or crop app would: the camera
     * and the crop write a picture where they were told, the gallery hands back the picked one.
     */
    private static Uri answer(Activity host, String action, Uri picked) throws Exception {
        IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(action, started.intent.getAction());
        // The camera and crop intents carry EXTRA_OUTPUT; a gallery pick has none, so output stays
        // null.
        Uri output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null) picture(new File(output.getPath()));
        // The result data is the picked uri for the gallery, the output uri for crop, and nothing
        // for the camera. For example, ACTION_IMAGE_CAPTURE with picked null gives data null, so
        // the result intent itself is null.
        Uri data = picked != null ? picked : action.equals(CROP) ? output : null;
        shadowOf(host).receiveResult(started.intent, Activity.RESULT_OK, data == null ? null : new Intent().setData(data));
        return output;
    }

    private static View popupButton(int id) {
        // The photo-source chooser is a PopupWindow, so its buttons are looked up in the latest
        // one shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    @Test
    public void logInAndOutFromTheMineTab() throws Exception {
        PrefsUtil.put(app, "username", (Object) "13800000001");
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.activity_main_mine_radio).performClick();
        idleFor(100);
        assertEquals(View.VISIBLE, main.findViewById(R.id.mine_fragment_hint_login).getVisibility());
        main.findViewById(R.id.mine_fragment_profile_btn).performClick();
        final LoginActivity login = follow(main, LoginActivity.class);
        // A saved username pre-fills the login form.
        assertEquals("13800000001", text(login, R.id.login_activity_login_username));
        View button = login.findViewById(R.id.login_activity_login_btn);
        // The login button stays disabled until the password field has text as well.
        assertFalse(button.isEnabled());
        type(login, R.id.login_activity_login_password, "123456");
        assertTrue(button.isEnabled());
        Dialog loading;
        synchronized (server) {
            button.performClick();
            // While the server is held, 600 ms of looper time passes and the loading dialog must
            // be up.
            idleFor(600);
            loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
        }
        idleUntil(login::isFinishing);
        idleFor(10);
        // The loading dialog is dismissed once the login has finished.
        assertFalse(loading.isShowing());
        // A successful login stores the typed password.
        assertEquals("123456", PrefsUtil.getString(app, "password", ""));
        assertEquals(View.VISIBLE, main.findViewById(R.id.mine_fragment_name).getVisibility());
        assertEquals("老王", text(main, R.id.mine_fragment_name));
        assertEquals("种了二十年玉米", text(main, R.id.mine_fragment_sign));

        main.findViewById(R.id.mine_fragment_app_setting).performClick();
        AppSettingActivity settings = follow(main, AppSettingActivity.class);
        settings.findViewById(R.id.app_setting_activity_exit_btn).performClick();
        // Logging out sets the status to 0; the mine tab goes back to the login hint, and the
        // saved userInfo becomes empty.
        idleUntil(() -> app.getLoginStatus() == 0);
        idleFor(10);
        assertEquals(View.VISIBLE, main.findViewById(R.id.mine_fragment_hint_login).getVisibility());
        assertEquals("", PrefsUtil.getString(app, "userInfo", ""));
    }

    @Test
    public void aWrongPasswordShowsItsErrorAndTheDialogGoes() throws Exception {
        // A password was stored earlier; the failed login must clear it.
        PrefsUtil.put(app, "password", (Object) "123456");
        final LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.login_activity_login_username, "13800000001");
        type(login, R.id.login_activity_login_password, "654321");
        Dialog loading;
        synchronized (server) {
            login.findViewById(R.id.login_activity_login_btn).performClick();
            idleFor(600);
            loading = ShadowDialog.getLatestDialog();
        }
        // The error toast comes with the failed reply, so the test waits for the dialog to go
        // first.
        idleUntil(() -> !loading.isShowing());
        assertEquals(error(StringIds.error1104), toast());
        assertFalse(login.isFinishing());
        assertEquals(0, app.getLoginStatus());
        assertEquals("", PrefsUtil.getString(app, "password", ""));
    }

    @Test
    public void registerWithACodeThenFinishTheProfile() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        // This starts RegisterActivity for request 100, which forResult checks.
        login.registerAction(null);
        final RegisterActivity register = open(RegisterActivity.class, forResult(login, RegisterActivity.class).intent);
        // Ten digits are refused with error1101 before any request is sent.
        type(register, R.id.register_activity_register_username, "1390000000");
        register.findViewById(R.id.register_activity_send_code).performClick();
        assertEquals(error(StringIds.error1101), toast());
        type(register, R.id.register_activity_register_username, "13900000009");
        // no answer at all (no network): the button can send again
        String server = System.getProperty("agriculture.server");
        // Binding port 0 picks a free port, and closing it at once leaves an address where nothing
        // listens. The send then fails without any reply and must re-enable the button; the server
        // property is set back afterwards.
        ServerSocket closed = new ServerSocket(0);
        System.setProperty("agriculture.server", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        closed.close();
        register.findViewById(R.id.register_activity_send_code).performClick();
        idleUntil(() -> register.findViewById(R.id.register_activity_send_code).isEnabled());
        System.setProperty("agriculture.server", server);
        sendCodeAndWait(register, R.id.register_activity_register_code,
                R.id.register_activity_send_code, register::tickCountdown);
        // usable again: a second code comes
        sendCodeAndWait(register, R.id.register_activity_register_code,
                R.id.register_activity_send_code, register::tickCountdown);
        String code = text(register, R.id.register_activity_register_code);
        // "abc" fails the 6-16 letters-or-digits rule, which is checked before the code.
        type(register, R.id.register_activity_register_password, "abc");
        register.findViewById(R.id.register_activity_register_btn).performClick();
        assertEquals("请输入6-16位数字或字母", toast());
        type(register, R.id.register_activity_register_password, "abc123");
        // A wrong code gives error1105.
        type(register, R.id.register_activity_register_code, "12");
        register.findViewById(R.id.register_activity_register_btn).performClick();
        assertEquals(error(StringIds.error1105), toast());
        type(register, R.id.register_activity_register_code, code);
        register.findViewById(R.id.register_activity_register_btn).performClick();
        // A successful registration starts SetSimpleInfo for a result; the extra idle lets the
        // rest of the reply's handling run.
        idleUntil(() -> shadowOf(register).peekNextStartedActivityForResult() != null);
        idleFor(10);
        IntentForResult next = forResult(register, SetSimpleInfo.class);
        // Registering also logs the user in and stores the phone and password.
        assertEquals(1, app.getLoginStatus());
        assertEquals("13900000009", PrefsUtil.getString(app, "username", ""));
        assertEquals("abc123", PrefsUtil.getString(app, "password", ""));

        final SetSimpleInfo info = open(SetSimpleInfo.class, next.intent);
        String before = app.getUserInfo().getPic();
        info.findViewById(R.id.set_simple_info_activity_head_image).performClick();
        popupButton(R.id.item_popupwindows_Photo).performClick();
        File picked = picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg"));
        // The gallery returns the picked file, and the app then starts the crop on it.
        answer(info, Intent.ACTION_PICK, Uri.fromFile(picked));
        // this cropper writes where it was told and hands back no data
        IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        // This crop answer only writes the output file and returns null data, so the app must read
        // the file it asked for.
        picture(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, null);
        idleUntil(() -> !app.getUserInfo().getPic().equals(before));
        View ok = info.findViewById(R.id.set_simple_info_activity_ok_btn);
        // OK stays disabled until a nickname is typed.
        assertFalse(ok.isEnabled());
        type(info, R.id.set_simple_info_activity_username, "小张");
        info.completeAction(ok);
        idleUntil(info::isFinishing);
        // These screens report success with result code 200. The result is handed to register by
        // hand, and register finishes on receiving it.
        assertEquals(200, shadowOf(info).getResultCode());
        shadowOf(register).receiveResult(next.intent, 200, null);
        assertTrue(register.isFinishing());
        JsonObject user = serverLogin("13900000009", "abc123");
        assertEquals("小张", user.get("nickName").getAsString());
        // The server keeps the same picture address the app now holds.
        assertEquals(app.getUserInfo().getPic(), user.get("pic").getAsString());
    }

    @Test
    public void retrieveAForgottenPassword() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        login.findPassword(null);
        final RetrieveActivity retrieve = open(RetrieveActivity.class, forResult(login, RetrieveActivity.class).intent);
        type(retrieve, R.id.retrieve_activity_retrieve_username, "13800000002");
        sendCodeAndWait(retrieve, R.id.retrieve_activity_retrieve_code,
                R.id.retrieve_activity_send_code, retrieve::tickCountdown);
        // "new-pass" contains a hyphen, so it fails the letters-or-digits rule with error1109.
        type(retrieve, R.id.retrieve_activity_retrieve_password, "new-pass");
        retrieve.findViewById(R.id.retrieve_activity_register_btn).performClick();
        assertEquals(error(StringIds.error1109), toast());
        type(retrieve, R.id.retrieve_activity_retrieve_password, "newpass1");
        retrieve.findViewById(R.id.retrieve_activity_register_btn).performClick();
        idleUntil(retrieve::isFinishing);
        // kept for the login form is the phone number, not the password
        assertEquals("13800000002", PrefsUtil.getString(app, "username", ""));
        assertEquals("", PrefsUtil.getString(app, "password", ""));
        // Logging in with the new password shows that the server changed it.
        logIn("13800000002", "newpass1");
    }

    @Test
    public void editTheProfileThroughTheInputDialog() throws Exception {
        logIn("13800000001", "123456");
        final ProfileActivity profile = open(ProfileActivity.class, null);
        assertEquals("老王", text(profile, R.id.profile_activity_nick_text));
        // The phone is shown masked: the first three and last four digits are kept and the middle
        // four are starred.
        assertEquals("138****0001", text(profile, R.id.profile_activity_phone_text));
        profile.findViewById(R.id.profile_activity_nick_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText edit = (EditText) dialog.findViewById(R.id.common_input_edit_content);
        // The input dialog opens pre-filled with the current value.
        assertEquals("老王", edit.getText().toString());
        edit.setText("王老五");
        dialog.findViewById(R.id.common_input_ok_btn).performClick();
        // OK closes the dialog at once, before the server answers; the text on the screen updates
        // later.
        assertFalse(dialog.isShowing());
        idleUntil(() -> text(profile, R.id.profile_activity_nick_text).equals("王老五"));
        profile.findViewById(R.id.profile_activity_email_btn).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.common_input_edit_content)).setText("wang@farm.cn");
        dialog.findViewById(R.id.common_input_ok_btn).performClick();
        // The four-letter local part shows as "w" followed by five stars, while the domain is left
        // whole.
        idleUntil(() -> text(profile, R.id.profile_activity_email_text).equals("w*****@farm.cn"));
        // The saved userInfo keeps the full, unmasked email.
        assertTrue(PrefsUtil.getString(app, "userInfo", "").contains("wang@farm.cn"));
        JsonObject user = serverLogin("13800000001", "123456");
        assertEquals("王老五", user.get("nickName").getAsString());
        assertEquals("wang@farm.cn", user.get("email").getAsString());
    }

    @Test
    public void changeTheAvatarWithTheCamera() throws Exception {
        logIn("13800000001", "123456");
        ProfileActivity profile = open(ProfileActivity.class, null);
        String before = app.getUserInfo().getPic();
        profile.findViewById(R.id.profile_activity_head_btn).performClick();
        popupButton(R.id.item_popupwindows_camera).performClick();
        // The camera writes to EXTRA_OUTPUT and returns no data; the app then starts the crop on
        // that picture.
        answer(profile, MediaStore.ACTION_IMAGE_CAPTURE, null);
        Uri cropped = answer(profile, CROP, null);
        idleUntil(() -> !app.getUserInfo().getPic().equals(before));
        // The crop's output file must have been written, with a length above 0.
        assertTrue(new File(cropped.getPath()).length() > 0);
        assertTrue(PrefsUtil.getString(app, "userInfo", "").contains(app.getUserInfo().getPic()));
        assertEquals(app.getUserInfo().getPic(), serverLogin("13800000001", "123456").get("pic").getAsString());
    }

    @Test
    public void changeThePhoneInTwoSteps() throws Exception {
        logIn("13800000002", "123456");
        ProfileActivity profile = open(ProfileActivity.class, null);
        profile.findViewById(R.id.profile_activity_phone_btn).performClick();
        IntentForResult first = forResult(profile, ChangePhoneActivity.class);
        final ChangePhoneActivity step1 = open(ChangePhoneActivity.class, first.intent);
        type(step1, R.id.change_phone_activity_phone, "13800000002");
        sendCodeAndWait(step1, R.id.change_phone_activity_code,
                R.id.change_phone_activity_send_code, step1::updateResendText);
        step1.findViewById(R.id.change_phone_activity_next_btn).performClick();
        idleUntil(() -> shadowOf(step1).peekNextStartedActivityForResult() != null);
        IntentForResult second = forResult(step1, ChangePhoneActivity2.class);
        final ChangePhoneActivity2 step2 = open(ChangePhoneActivity2.class, second.intent);
        type(step2, R.id.change_phone_activity_change_phone, "15900000002");
        sendCodeAndWait(step2, R.id.change_phone_activity_change_code,
                R.id.change_phone_activity_change_send_code, step2::updateResendText);
        step2.findViewById(R.id.change_phone_activity_change_next_btn).performClick();
        idleUntil(step2::isFinishing);
        // Step 2 reports 200, and step 1 finishes once it receives that result.
        assertEquals(200, shadowOf(step2).getResultCode());
        shadowOf(step1).receiveResult(second.intent, 200, null);
        assertTrue(step1.isFinishing());
        assertEquals("15900000002", PrefsUtil.getString(app, "username", ""));
        assertEquals("15900000002", app.getUserInfo().getPhone());
        shadowOf(profile).receiveResult(first.intent, 200, null);
        // The profile shows the new masked number only after it receives result 200.
        assertEquals("159****0002", text(profile, R.id.profile_activity_phone_text));
        // Logging in on the server with the new phone succeeds only if the change was stored
        // there.
        serverLogin("15900000002", "123456");
    }

    @Test
    public void changeThePasswordOnlyWithTheOldOne() throws Exception {
        logIn("13800000001", "123456");
        ProfileActivity profile = open(ProfileActivity.class, null);
        profile.findViewById(R.id.profile_activity_password_btn).performClick();
        final ModifPasswordActivity modify = follow(profile, ModifPasswordActivity.class);
        // The username field is filled with the logged-in phone.
        assertEquals("13800000001", text(modify, R.id.update_password_activity_retrieve_username));
        type(modify, R.id.update_password_activity_old_password, "654321");
        type(modify, R.id.update_password_activity_new_password, "abc");
        modify.findViewById(R.id.update_password_activity_next_btn).performClick();
        // The new password's format is checked before anything is sent, so a wrong old password
        // still gives error1109 here.
        assertEquals(error(StringIds.error1109), toast());
        type(modify, R.id.update_password_activity_new_password, "abc12345");
        modify.findViewById(R.id.update_password_activity_next_btn).performClick();
        // The server refuses the wrong old password; its toast comes with the reply, so the test
        // polls for it.
        idleUntil(() -> error(StringIds.error1110).equals(toast()));
        assertFalse(modify.isFinishing());
        type(modify, R.id.update_password_activity_old_password, "123456");
        modify.findViewById(R.id.update_password_activity_next_btn).performClick();
        idleUntil(modify::isFinishing);
        // Once the change succeeds, the stored password is the new one.
        assertEquals("abc12345", PrefsUtil.getString(app, "password", ""));
        serverLogin("13800000001", "abc12345");
    }

    @Test
    public void anExpiredTokenLogsInAgainSilently() throws Exception {
        logIn("13800000001", "123456");
        final MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.activity_main_mine_radio).performClick();
        idleFor(100);
        String token = app.getUserInfo().getToken();
        // The session token is saved inside the userInfo preference.
        assertTrue(PrefsUtil.getString(app, "userInfo", "").contains(token));

        // the account logs in elsewhere: the next call is refused, and the app logs in again, silently
        serverLogin("13800000001", "123456");
        ProfileActivity profile = open(ProfileActivity.class, null);
        profile.findViewById(R.id.profile_activity_sign_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.common_input_edit_content)).setText("新签名");
        dialog.findViewById(R.id.common_input_ok_btn).performClick();
        // The app gets a new token through a re-login the user never sees.
        idleUntil(() -> !token.equals(app.getUserInfo().getToken()));
        idleFor(10);
        // No toast appears, so the refused call is not shown to the user.
        assertEquals(null, ShadowToast.getLatestToast());
        // The mine tab's sign still shows the old text after the refused edit.
        assertEquals("种了二十年玉米", text(main, R.id.mine_fragment_sign));
        assertTrue(PrefsUtil.getString(app, "userInfo", "").contains(app.getUserInfo().getToken()));
        // named for this app, so that its manifest receivers get them on Android 8 and later
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            // Only broadcasts whose action starts with cn.raldatro are checked; each must carry
            // this package as its target.
            if (sent.getAction().startsWith("cn.raldatro")) assertEquals(app.getPackageName(), sent.getPackage());
        }
    }
}
