/*
 * Reacts when the user taps a JPush notification by reading the JSON in the notification's extra
 * field. When its type is 1, which is also the default if type is absent, the url in it is opened;
 * other types do nothing, and other broadcast actions are ignored. If the app has a top activity,
 * the url goes straight to NewsActivity; otherwise the app is started through LaunchActivity,
 * which receives the url.
 */
package cn.raldatro.agriculture.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.raldatro.agriculture.LaunchActivity;
import cn.raldatro.agriculture.activity.home.NewsActivity;
import cn.raldatro.agriculture.application.MyApplication;
import cn.jpush.android.api.JPushInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJPushReceiver extends BroadcastReceiver {

    public MyJPushReceiver(){}

    /**
     * 打开通知里面的URL
     */
    public void openNotificationUrl(Context context, String url) {
        if(MyApplication.getInstance().getTopActivity()!=null){
            Bundle extras = new Bundle();
            extras.putString("url", url);
            Intent newsIntent = new Intent(context, NewsActivity.class);
            // NEW_TASK is needed because the context comes from a receiver and not from an
            // activity; CLEAR_TOP drops any activities above an existing NewsActivity.
            newsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            // NewsActivity gets the url inside a nested bundle under "bundle", while
            // LaunchActivity gets it directly under "url".
            newsIntent.putExtra("bundle", extras);
            context.startActivity(newsIntent);
        }else{
            Intent intent = new Intent(context, LaunchActivity.class);
            intent.putExtra("url", url);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // 用户点击打开了通知
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
                .getAction())) {
            // A missing extra gives an empty string, which the JSONObject constructor rejects, so
            // control goes to the catch.
            String extras = bundle.getString(JPushInterface.EXTRA_EXTRA, "");
            try {
                JSONObject jsonObject = new JSONObject(extras);
                int type = jsonObject.optInt("type", 1);
                if (1 == type) {
                    // If type is 1 but url is missing, getString throws, and that also leads to
                    // the catch.
                    String url = jsonObject.getString("url");
                    openNotificationUrl(context, url);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // On bad or missing JSON the app is still opened, with a null url.
                openNotificationUrl(context, null);
            }

        }
    }

}
