/*
 * Keeps app-wide state for as long as the process lives: the open activities, the login session,
 * the server time offset, the Wi-Fi image switch, the image loader options and the database
 * session. onCreate builds all of it once, and other code reaches it through getInstance. The
 * image loader is set up before the switch is applied, because applying the switch calls into the
 * loader. A user stored in preferences makes the app start logged in. Activities register and
 * unregister themselves in the ordered map, and the top activity and the current context are
 * derived from that map.
 */
package cn.raldatro.agriculture.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import cn.raldatro.agriculture.R;
import cn.raldatro.agriculture.activity.BaseActivity;
import cn.raldatro.agriculture.bean.UserInfo;
import cn.raldatro.agriculture.broadcast.NetworkChangeReceiver;
import cn.raldatro.agriculture.dao.DaoMaster;
import cn.raldatro.agriculture.dao.DaoSession;
import cn.raldatro.agriculture.dao.UpgradeOpenHelper;
import cn.raldatro.agriculture.ui.CommonUtils;
import cn.raldatro.agriculture.ui.RoundedDisplayer;
import cn.raldatro.agriculture.util.PrefsUtil;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The application: open activities, the login session, settings held in memory, the image loader
 * and the local database.
 */
public class MyApplication extends Application {
    /**
     * Assigned in onCreate, so getInstance returns null for any code that runs before the
     * application is created.
     */
    private static MyApplication instance;

    /**
     * Open activities by class name, in the order they were opened; the last one is on top.
     */
    private final LinkedHashMap<String, BaseActivity> activities = new LinkedHashMap<String, BaseActivity>();
    /**
     * 1 logged in, 0 logged out.
     */
    private int loginStatus = 0;
    private UserInfo userInfo = new UserInfo();
    /**
     * Server time minus local time, in seconds.
     */
    private long timestamp = 0;
    /**
     * Stored in preferences under "wifiImageSwitch" and read back at start, so the choice survives
     * restarts.
     */
    private boolean wifiImageSwitch;
    private DisplayImageOptions headOptions;
    private DisplayImageOptions loadingOptions;
    private DaoSession daoSession;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        headOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_head_img)
                .showImageOnFail(R.drawable.default_head_img)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new RoundedDisplayer(0))
                .build();
        loadingOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // Display calls that pass no options fall back to loadingOptions, which cache in memory
        // and on disk.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(loadingOptions)
                .build());

        // The database is opened writable once, and this single session is shared by every caller
        // of getDaoSession.
        daoSession = new DaoMaster(new UpgradeOpenHelper(this, "agriculture.db", null)
                .getWritableDatabase()).newSession();

        JPushInterface.init(this);

        // The field has to be loaded before applyWifiImageSwitch runs, because that method reads
        // it; otherwise the loader would start from the default false.
        wifiImageSwitch = PrefsUtil.getBoolean(this, "wifiImageSwitch", false);
        applyWifiImageSwitch();
        // The login receiver stores the user; a stored user means the session goes on.
        String userInfoJson = PrefsUtil.getString(this, "userInfo", "");
        if (!TextUtils.isEmpty(userInfoJson)) {
            // Only the presence of stored JSON marks the login; the parsed object passes through
            // setUserInfo, so a null parse result becomes an empty UserInfo.
            setUserInfo(new Gson().fromJson(userInfoJson, UserInfo.class));
            loginStatus = 1;
        }
        // Android 7 and later tell only receivers registered at run time of a network change.
        registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * The app's own broadcasts all pass here; naming the package lets its manifest receivers get
     * them on Android 8 and later.
     */
    @Override
    public void sendOrderedBroadcast(Intent intent, String receiverPermission) {
        intent.setPackage(getPackageName());
        super.sendOrderedBroadcast(intent, receiverPermission);
    }

    /**
     * Removing the key first moves a re-added activity to the end of the map, because a plain put
     * keeps an existing key in its old place. For example, with A then B open, re-adding A gives
     * the order B, A, and A becomes the top.
     */
    public void addActivity(String key, BaseActivity activity) {
        activities.remove(key);
        activities.put(key, activity);
    }

    public void removeActivity(String key) {
        activities.remove(key);
    }

    /**
     * The most recently opened activity that is still open, or null when none is.
     */
    public BaseActivity getTopActivity() {
        BaseActivity top = null;
        // The map has no direct access to its last entry, so this walks every value and keeps the
        // last one.
        for (BaseActivity activity : activities.values()) {
            top = activity;
        }
        return top;
    }

    /**
     * The top activity, which can show dialogs, or the application when no activity is open.
     */
    public Context getCurrentContext() {
        BaseActivity top = getTopActivity();
        return top != null ? top : this;
    }

    public void finishAllActivities() {
        // The loop runs over a copy and the map is cleared first, so removeActivity calls made
        // while activities finish never change the collection being iterated.
        List<BaseActivity> open = new ArrayList<BaseActivity>(activities.values());
        activities.clear();
        for (BaseActivity activity : open) {
            activity.finish();
        }
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    /**
     * Changes only the flag; the stored user and userInfo are left as they are.
     */
    public void setLoginStatus(int loginStatus) {
        this.loginStatus = loginStatus;
    }

    /**
     * Never null: logged out, it is an empty UserInfo.
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        // A null argument becomes an empty UserInfo, which keeps the never-null rule of
        // getUserInfo.
        this.userInfo = userInfo != null ? userInfo : new UserInfo();
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isWifiImageSwitch() {
        return wifiImageSwitch;
    }

    public void setWifiImageSwitch(boolean wifiImageSwitch) {
        // The new value is saved and applied at once, so it takes effect without waiting for a
        // network change.
        this.wifiImageSwitch = wifiImageSwitch;
        PrefsUtil.put(this, "wifiImageSwitch", wifiImageSwitch);
        applyWifiImageSwitch();
    }

    /**
     * With the switch on and no Wi-Fi, images come only from the caches; called again at each
     * network change.
     */
    public void applyWifiImageSwitch() {
        // Network downloads are denied when the switch is on and CommonUtils.getNetworkType()
        // returns anything other than 1.
        ImageLoader.getInstance().denyNetworkDownloads(wifiImageSwitch && CommonUtils.getNetworkType() != 1);
    }

    /**
     * Round avatars, with the default head image for an empty or failed address.
     */
    public DisplayImageOptions getHeadOptions() {
        return headOptions;
    }

    public DisplayImageOptions getLoadingOptions() {
        return loadingOptions;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
