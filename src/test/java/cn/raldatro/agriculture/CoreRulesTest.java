/*
 * Checks three parts of the app core under Robolectric. The first is MyApplication's record of
 * open activities: which one is on top, falling back to an earlier one after a destroy, and
 * finishing them all. The second is UpdateChecker's choice between no dialog, a dialog that only
 * closes, and a dialog whose button finishes the open activity. The third is that resource ids
 * kept as plain numbers, in StringIds or in code, still resolve. Activities are built through
 * Robolectric, so the application sees their real lifecycle callbacks.
 */
package cn.raldatro.agriculture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;

import cn.raldatro.agriculture.activity.mine.AppPushActivity;
import cn.raldatro.agriculture.activity.mine.FeedbackActivity;
import cn.raldatro.agriculture.application.MyApplication;
import cn.raldatro.agriculture.ui.UpdateChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The rules the core rests on: the activity registry, the update check, and the resource ids that
 * the code holds as numbers.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    @Test
    public void theTopActivityIsTheLastOneStillOpen() {
        MyApplication app = MyApplication.getInstance();
        // With no activity open yet, getCurrentContext falls back to the application itself.
        assertSame(app, app.getCurrentContext());
        AppPushActivity first = Robolectric.buildActivity(AppPushActivity.class).setup().get();
        ActivityController<FeedbackActivity> second = Robolectric.buildActivity(FeedbackActivity.class).setup();
        // The most recently set-up activity is on top, even though the first one was never paused.
        assertSame(second.get(), app.getTopActivity());

        // Destroying the second activity must take it out of the registry, so the first becomes
        // the top again.
        second.pause().stop().destroy();
        assertSame(first, app.getTopActivity());

        app.finishAllActivities();
        assertTrue(first.isFinishing());
        // After finishAllActivities nothing is left on top, so getTopActivity returns null.
        assertNull(app.getTopActivity());
    }

    @Test
    public void anUpdateIsToldOnlyWhenThisVersionIsBehind() {
        // This app's version code is 1.
        AppPushActivity activity = Robolectric.buildActivity(AppPushActivity.class).setup().get();
        // Read from the calls, the first argument is the least version still served and the second
        // is the latest one. With this app at 1, the call (1, 1) means it is current, so no dialog
        // appears.
        UpdateChecker.checkVersion(1, 1);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The call (1, 2) means a newer version exists, but 1 is still served, so the dialog is
        // the optional one.
        UpdateChecker.checkVersion(1, 2);
        AlertDialog optional = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(optional).getMessage().toString().contains("新版本"));
        // its only button closes it
        assertEquals(View.VISIBLE, optional.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        optional.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's dismissal is posted, so the main looper is idled before isShowing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(optional.isShowing());
        // Closing the optional dialog leaves the current activity running.
        assertFalse(activity.isFinishing());

        // Below the least version still served, the only button closes the app.
        UpdateChecker.checkVersion(2, 3);
        AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
        // The call (2, 3) puts version 1 below the least served version, so the same button now
        // ends the app by finishing the activity.
        forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void numericIdsPointAtTheirResources() {
        MyApplication app = MyApplication.getInstance();
        // If a number in StringIds drifts from the generated resources, these lookups return some
        // other string and the contains checks fail.
        assertTrue(app.getString(StringIds.error1101).contains("手机号"));
        assertTrue(app.getString(StringIds.error1109).contains("6-16"));
        // touch_back_exit has no fixed fragment to look for, so it is compared with the value
        // reached through R.
        assertEquals(app.getString(R.string.touch_back_exit), app.getString(StringIds.touch_back_exit));
        // SetSimpleInfo shows drawable://2130837606, the default avatar.
        assertNotNull(BitmapFactory.decodeStream(app.getResources().openRawResource(2130837606)));
    }
}
