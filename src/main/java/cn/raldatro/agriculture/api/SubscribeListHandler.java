/*
 * Parses a subscription list reply into SubscribeContent objects with Gson, using
 * SubscribeListToken for the generic type, and forwards the list to the listener.
 */
package cn.raldatro.agriculture.api;

import cn.raldatro.agriculture.bean.SubscribeContent;
import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.ui.ErrorToastUtils;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

/**
 * Delivers a List of SubscribeContent on code 0. Other codes show a toast before handleFailure(null), and
 * transport failures call handleFailure(null) only.
 */
final class SubscribeListHandler extends AsyncHttpResponseHandler {
    final ValueHandler listener;

    SubscribeListHandler(ValueHandler listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (listener != null) {
            listener.handleFailure(null);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        int retCode = ApiClient.parseResultCode(responseBody);
        if (retCode == 0) {
            if (listener != null) {
                // Data is parsed only when there is a listener to receive it; a JSON null becomes
                // a null list that goes to handleValue unchecked.
                String data = ApiClient.parseData(responseBody);
                List<SubscribeContent> datas = new Gson().fromJson(data, new SubscribeListToken(this).getType());
                listener.handleValue(datas);
            }
        } else {
            // The error code is toasted before the failure call, so users see it even when no
            // listener was given; the listener itself gets only null.
            ErrorToastUtils.showError(retCode);
            if (listener != null) {
                listener.handleFailure(null);
            }
        }
    }
}
