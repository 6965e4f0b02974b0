/*
 * Applies a nickname change locally once the server confirms it. The nickname given to the
 * constructor is written into the UserInfo held by MyApplication only on result code 0. The
 * callback then gets an empty string and a user-info update broadcast follows. Other codes and
 * transport failures pass an empty string to handleFailure.
 */
package cn.raldatro.agriculture.api;

import cn.raldatro.agriculture.application.MyApplication;
import cn.raldatro.agriculture.broadcast.BroadcastSender;
import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.ui.ErrorToastUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 更新昵称
 */
final class NicknameUpdateHandler extends AsyncHttpResponseHandler {
    /**
     * The new nickname, applied to the stored user info only after the server returns code 0.
     */
    final String nickName;
    final ValueHandler callback;

    NicknameUpdateHandler(String nickName, ValueHandler callback) {
        this.nickName = nickName;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[]
            responseBody) {
        int code = ApiClient.parseResultCode(responseBody);
        if (code == 0) {
            MyApplication.getInstance().getUserInfo().setNickName(nickName);
            if (callback != null) {
                callback.handleValue("");
            }
            BroadcastSender.sendUserInfoUpdateBroadcast();
        } else {
            ErrorToastUtils.showError(code);
            if (callback != null) {
                callback.handleFailure("");
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[]
            responseBody,
                          Throwable error) {
        if (callback != null) {
            callback.handleFailure("");
        }
    }
}
