/*
 * Loads the current user from a response. On result code 0 the data is parsed with Gson into a
 * UserInfo, stored in the MyApplication singleton, reported to the callback with an empty string
 * and announced with the user-login broadcast. Other codes show an error toast and, like transport
 * failures, pass null to handleFailure.
 */
package cn.raldatro.agriculture.api;

import cn.raldatro.agriculture.application.MyApplication;
import cn.raldatro.agriculture.bean.UserInfo;
import cn.raldatro.agriculture.broadcast.BroadcastSender;
import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.ui.ErrorToastUtils;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 获取用户信息
 */
final class UserInfoHandler extends AsyncHttpResponseHandler {
    final ValueHandler callback;

    UserInfoHandler(ValueHandler callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[]
            responseBody) {
        int code = ApiClient.parseResultCode(responseBody);
        if (code == 0) {
            String data = ApiClient.parseData(responseBody);
            UserInfo userInfo = new Gson().fromJson(data, UserInfo.class);
            // Storing comes first, so both the callback and the login broadcast's receivers can
            // read the new user from MyApplication.
            MyApplication.getInstance().setUserInfo(userInfo);
            if (callback != null) {
                callback.handleValue("");
            }
            BroadcastSender.sendUserLoginBroadcast();
        } else {
            ErrorToastUtils.showError(code);
            if (callback != null) {
                callback.handleFailure(null);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[]
            responseBody,
                          Throwable error) {
        if (callback != null) {
            callback.handleFailure(null);
        }
    }
}
