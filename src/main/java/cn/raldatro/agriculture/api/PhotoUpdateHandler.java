package cn.raldatro.agriculture.api;

import cn.raldatro.agriculture.application.MyApplication;
import cn.raldatro.agriculture.broadcast.BroadcastSender;
import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.ui.ErrorToastUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 修改用户头像
 */
final class PhotoUpdateHandler extends AsyncHttpResponseHandler {
    /**
     * Stores the new photo URL from the reply in the local user info.
     */
    final ValueHandler callback;

    PhotoUpdateHandler(ValueHandler callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[]
            responseBody) {
        int code = ApiClient.parseResultCode(responseBody);
        if (code == 0) {
            String data = ApiClient.parseData(responseBody);
            // If the photo field is missing or the data is not an object, the error is printed and
            // handleFailure gets an empty string, but the broadcast below still goes out.
            try {
                JSONObject jsonItem = new JSONObject(data);
                String picUrl = jsonItem.getString("photo");
                // Expects MyApplication to already hold user info.
                MyApplication.getInstance().getUserInfo().setPic(picUrl);
                if (callback != null) {
                    callback.handleValue("");
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.handleFailure("");
                }
            }
            BroadcastSender.sendUserInfoUpdateBroadcast();
        } else {
            // A non-zero code shows the toast and calls handleFailure with an empty string.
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
