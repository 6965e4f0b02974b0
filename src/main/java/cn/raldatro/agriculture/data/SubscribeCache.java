/*
 * Round-trips the subscribe tab's list through Gson and one preferences string stored under KEY.
 * Saving serialises the whole list and replaces what was there; loading parses the string back as
 * an array.
 */
package cn.raldatro.agriculture.data;

import android.text.TextUtils;

import cn.raldatro.agriculture.application.MyApplication;
import cn.raldatro.agriculture.bean.SubscribeContent;
import cn.raldatro.agriculture.util.PrefsUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The subscribe tab's hot categories, kept as JSON in the preferences.
 */
public class SubscribeCache {
    private static final String KEY = "subscribeContent";

    /**
     * The saved categories, or an empty list when none were saved.
     */
    public static List<SubscribeContent> loadSubscribeContent() {
        // The empty default covers a key that was never written. The result is always a new
        // modifiable list, even when nothing is stored.
        String json = PrefsUtil.getString(MyApplication.getInstance(), KEY, "");
        List<SubscribeContent> contents = new ArrayList<SubscribeContent>();
        if (!TextUtils.isEmpty(json)) {
            contents.addAll(Arrays.asList(new Gson().fromJson(json, SubscribeContent[].class)));
        }
        return contents;
    }

    public static void saveSubscribeContent(List<SubscribeContent> contents) {
        PrefsUtil.put(MyApplication.getInstance(), KEY, new Gson().toJson(contents));
    }
}
