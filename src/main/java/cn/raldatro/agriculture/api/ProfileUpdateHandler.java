/*
 * Copies a set of edited profile fields into the stored UserInfo after the server confirms the
 * update. The constructor keeps the field map. On result code 0, each entry whose key names a
 * known field is written through the matching UserInfo setter; then the callback gets an empty
 * string and a user-info update broadcast is sent. Failure codes show a toast, and transport
 * failures only call handleFailure with an empty string.
 */
package cn.raldatro.agriculture.api;

import cn.raldatro.agriculture.application.MyApplication;
import cn.raldatro.agriculture.bean.UserInfo;
import cn.raldatro.agriculture.broadcast.BroadcastSender;
import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.ui.ErrorToastUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;

/**
 * 修改用户信息
 */
final class ProfileUpdateHandler extends AsyncHttpResponseHandler {
    /**
     * Raw map whose keys are field names and whose values are cast to String when applied.
     */
    final Map fields;
    final ValueHandler callback;

    ProfileUpdateHandler(Map fields, ValueHandler callback) {
        this.fields = fields;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[]
            responseBody) {
        int code = ApiClient.parseResultCode(responseBody);
        if (code == 0) {

            UserInfo userInfo = MyApplication.getInstance().getUserInfo();
            // Each key matches at most one branch, so the map's iteration order does not change
            // the result.
            Set set = fields.entrySet();
            Iterator it = set.iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                // Keys are compared exactly. For example, a key "nickName" calls setNickName, but
                // "nickname" matches no branch and is skipped without error.
                if (((String) entry.getKey()).equals("nickName")) {
                    userInfo.setNickName((String) entry.getValue());
                } else if (((String) entry.getKey()).equals("phone")) {
                    userInfo.setPhone((String) entry.getValue());
                } else if (((String) entry.getKey()).equals("email")) {
                    userInfo.setEmail((String) entry.getValue());
                } else if (((String) entry.getKey()).equals("signature")) {
                    userInfo.setSignature((String) entry.getValue());
                } else if (((String) entry.getKey()).equals("name")) {
                    userInfo.setName((String) entry.getValue());
                } else if (((String) entry.getKey()).equals("company")) {
                    userInfo.setCompany((String) entry.getValue());
                } else if (((String) entry.getKey()).equals("telephone")) {
                    userInfo.setTelephone((String) entry.getValue());
                } else if (((String) entry.getKey()).equals("address")) {
                    userInfo.setAddress((String) entry.getValue());
                }
            }
            // The callback runs only after all entries are applied, so it sees the updated
            // UserInfo.
            if (callback != null) {
                callback.handleValue("");
            }
            BroadcastSender.sendUserInfoUpdateBroadcast();
        } else {
            // On a non-zero code the local info is left unchanged and handleFailure gets an empty string.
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
