/*
 * Checks the version in two steps. initData sends the request through NewsApi. checkVersion takes
 * the server's minimum and current version codes, compares them with the installed package's
 * versionCode and shows at most one confirm dialog. The minimum is checked first, so a version
 * below both gets only the dialog that closes the app.
 */
package cn.raldatro.agriculture.ui;

import android.content.pm.PackageManager;

import cn.raldatro.agriculture.api.NewsApi;
import cn.raldatro.agriculture.application.MyApplication;
import cn.raldatro.agriculture.callback.SimpleCallback;

/**
 * 版本更新检查. The server's versions are compared with this app's version code.
 */
public class UpdateChecker {

    /**
     * Asks the server for its versions; the answer comes to checkVersion.
     */
    public static void initData() {
        NewsApi.checkVersion();
    }

    /**
     * Below minVersion this version can no longer be used: the dialog's button closes the app.
     * Below curVersion the user is only told that a new version exists.
     */
    public static void checkVersion(int minVersion, int curVersion) {
        MyApplication app = MyApplication.getInstance();
        int versionCode;
        try {
            // If looking up the app's own package fails, no dialog is shown.
            versionCode = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return;
        }
        // Example: with min 6 and current 8, installed 5 gets the closing dialog, installed 7 gets
        // the notice, and installed 8 or more gets no dialog.
        if (versionCode < minVersion) {
            DialogUtils.showConfirmDialog("当前版本已停止使用，请更新到最新版本", new SimpleCallback() {
                @Override
                public void perform() {
                    MyApplication.getInstance().finishAllActivities();
                }
            }, null);
        } else if (versionCode < curVersion) {
            DialogUtils.showConfirmDialog("发现新版本，请更新到最新版本", new SimpleCallback() {
                @Override
                public void perform() {
                    // 确认 only closes the dialog.
                }
            }, null);
        }
    }
}
