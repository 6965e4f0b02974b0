/*
 * Converts dp to pixels, reads display metrics, sizes a ListView to its content, and reads or sets
 * brightness. Brightness is always passed on the system's 0 to 255 scale. setScreenBrightness
 * changes only the activity's window, while setSystemBrightness changes the device setting when
 * writing is permitted.
 */
package cn.raldatro.agriculture.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.raldatro.agriculture.application.MyApplication;

public class DisplayUtil {

    public static int dpToPx(int dp, Context context) {
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 10 dp at density
        // 1.5 gives 15.0 + 0.5, cast to 15; at density 1.33 it gives 13.3 + 0.5, cast to 13.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static DisplayMetrics getScreenMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * Makes the list as tall as all its rows and dividers, so that it shows them all inside a
     * scrolling parent.
     */
    public static void fitListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built without a recycled view and measured with no size limit in either
            // direction, so its measured height is its natural height.
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: 4 rows of 50 px with 2 px dividers give 200 + 2 * 3 =
        // 206. With no rows, max keeps the divider count at 0 instead of -1.
        params.height = height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }

    /**
     * The system screen brightness, 0 to 255.
     */
    public static int getScreenBrightness(Activity activity) {
        // 255 is returned when the setting has no value.
        return Settings.System.getInt(activity.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    /**
     * Sets this window's brightness, 0 to 255.
     */
    public static void setScreenBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // The window takes a fraction from 0 to 1, so 128 becomes about 0.5.
        params.screenBrightness = brightness / 255f;
        activity.getWindow().setAttributes(params);
    }

    /**
     * Stores the system screen brightness, 0 to 255, where the user lets the app write system
     * settings (always before Android 6).
     */
    public static void setSystemBrightness(ContentResolver resolver, int brightness) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(MyApplication.getInstance())) {
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
        }
    }
}
