/*
 * Robolectric tests that start four of the app's screens through their normal lifecycle and check
 * what a user or another app would see. Each test builds an activity, idles the main looper where
 * work is posted, and then reads views, the log or the package manager.
 */
package cn.raldatro.agriculture.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.raldatro.agriculture.R;
import cn.raldatro.agriculture.activity.mine.LoginActivity;
import cn.raldatro.agriculture.wxapi.WXEntryActivity;

import com.dd.ShadowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** T1 the fragment switcher, T2 the SMS logger, J46 the WeChat entry and C7 ShadowLayout, started as Android starts them. */
@RunWith(RobolectricTestRunner.class)
public class DevScreensTest {

    private static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** The texts of the fragments shown in the content frame. */
    private static List<String> shown(Activity activity) {
        // Runs the work queued on the main thread first, because fragment transactions committed
        // by a click are carried out later and the frame would otherwise still show the old pages.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup frame = (ViewGroup) activity.findViewById(R.id.test_fragment_content);
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < frame.getChildCount(); i++) {
            View page = frame.getChildAt(i);
            // A hidden fragment keeps its view in the frame with visibility GONE, so only visible
            // children are counted and the list names just the page on view.
            if (page.getVisibility() == View.VISIBLE) {
                texts.add(((TextView) page.findViewById(R.id.test_content_fragment_text)).getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void theFourButtonsSwitchBetweenTheTwoFragments() {
        TestFragment activity = start(TestFragment.class);
        assertEquals("[使用Fragment1做主面板]", shown(activity).toString());
        activity.findViewById(R.id.test_fragment_page_btn2).performClick();
        assertEquals("[使用Fragment2做主面板]", shown(activity).toString());
        activity.findViewById(R.id.test_fragment_page_btn3).performClick();
        assertEquals("[使用Fragment1做主面板]", shown(activity).toString());
        activity.findViewById(R.id.test_fragment_page_btn4).performClick();
        assertEquals("[使用Fragment2做主面板]", shown(activity).toString());
        // each fragment was made once and is only hidden and shown since
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.test_fragment_content)).getChildCount());
    }

    @Test
    public void theSmsScreenLogsTheBodyOfAReceivedMessage() {
        ActivityController<TestReceivedSMS> screen = Robolectric.buildActivity(TestReceivedSMS.class).setup();
        // a GSM SMS-DELIVER from +31641600986 reading "How are you?"
        String hex = "07911326040000F0040B911346610089F60000208062917314080CC8F71D14969741F977FD07";
        // Two hex digits make one byte, so the array is half the string's length and the pair at
        // 2i gives byte i; a pair such as "FF" parses to 255 and casts to -1.
        byte[] pdu = new byte[hex.length() / 2];
        for (int i = 0; i < pdu.length; i++) pdu[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[]{pdu}));
        // Broadcast delivery is posted to the main looper, so nothing is logged until it is idled.
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MyBroadcast");
        assertEquals("How are you?", logs.get(logs.size() - 1).msg);
        screen.destroy();
    }

    @Test
    public void theWeChatEntryIsExportedAndOpens() {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        // The component is named by string from the package name, so the package manager must find
        // it declared under exactly that name.
        Intent intent = new Intent().setComponent(new ComponentName(app, app + ".wxapi.WXEntryActivity"));
        // resolveActivity returns null for an undeclared activity, which would fail the next line
        // with a NullPointerException rather than an assertion.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertTrue(info.activityInfo.exported);
        // The entry screen is expected to finish itself while starting, so it is already finishing
        // when setup returns.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void theLoginPanelsShadowComesFromItsAttributes() {
        LoginActivity login = start(LoginActivity.class);
        ShadowLayout panel = (ShadowLayout) ((View) login.findViewById(R.id.login_activity_login_username).getParent()).getParent();
        // Padding is in pixels while the layout gives dp, and the int cast truncates: at density
        // 1.5, 6dp becomes 9 px and 8dp becomes 12 px.
        float dp = login.getResources().getDisplayMetrics().density;
        // room for the 6dp blur, plus the 2dp downward offset at top and bottom
        assertEquals((int) (6 * dp), panel.getPaddingLeft());
        assertEquals((int) (8 * dp), panel.getPaddingTop());
        BitmapDrawable shadow = (BitmapDrawable) panel.getBackground();
        // The shadow is drawn into a bitmap the size of the whole panel, padding included, so its
        // size must match the panel's laid-out width and height.
        assertEquals(panel.getWidth(), shadow.getBitmap().getWidth());
        assertEquals(panel.getHeight(), shadow.getBitmap().getHeight());
    }
}
