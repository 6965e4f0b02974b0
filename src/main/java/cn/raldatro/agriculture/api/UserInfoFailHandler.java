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
final class UserInfoFailHandler extends AsyncHttpResponseHandler {
    /**
     * Same success path as UserInfoHandler, but both failure paths call handleFailure with an empty
     * string rather than null.
     */
    final ValueHandler callback;

    UserInfoFailHandler(ValueHandler callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[]
            responseBody,
                          Throwable error) {
        // A transport failure is reported too, so the callback hears back on a server error and on
        // a failed request.
        if (callback != null) {
            callback.handleFailure("");
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[]
            responseBody) {
        int code = ApiClient.parseResultCode(responseBody);
        if (code == 0) {
            String data = ApiClient.parseData(responseBody);
            UserInfo userInfo = new Gson().fromJson(data, UserInfo.class);
            MyApplication.getInstance().setUserInfo(userInfo);
            if (callback != null) {
                callback.handleValue("");
            }
            BroadcastSender.sendUserLoginBroadcast();
        } else {
            // handleFailure("") here as well, so the callback cannot tell a server error from a transport
            // failure by the argument.
            ErrorToastUtils.showError(code);
            if (callback != null) {
                callback.handleFailure("");
            }
        }
    }
}
