/*
 * Handles the login response without a caller callback. On result code 0 it parses the data into a
 * UserInfo with Gson, stores it in the MyApplication singleton and sends the user-login broadcast.
 * Any other code sends the user-logout broadcast instead.
 */
package cn.raldatro.agriculture.api;

import cn.raldatro.agriculture.application.MyApplication;
import cn.raldatro.agriculture.bean.UserInfo;
import cn.raldatro.agriculture.broadcast.BroadcastSender;
import cn.raldatro.agriculture.ui.CommonUtils;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 登录
 */
final class LoginHandler extends AsyncHttpResponseHandler {

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[]
            responseBody) {
        int code = ApiClient.parseResultCode(responseBody);
        if (code == 0) {
            String data = ApiClient.parseData(responseBody);
            UserInfo userInfo = new Gson().fromJson(data, UserInfo.class);
            // The user is stored before the broadcast goes out, so receivers that read
            // MyApplication's user info see the new one.
            MyApplication.getInstance().setUserInfo(userInfo);
            BroadcastSender.sendUserLoginBroadcast();
            CommonUtils.logDefault(userInfo.toString());
        } else {
            BroadcastSender.sendUserLogoutBroadcast();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[]
            responseBody,
                          Throwable error) {

    }
}
