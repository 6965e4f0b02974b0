/*
 * Turns a discussion list reply into DiscussItem objects: the code 0 branch extracts the data,
 * logs it raw, then parses it with Gson, using DiscussListToken for the List type.
 */
package cn.raldatro.agriculture.api;

import cn.raldatro.agriculture.bean.DiscussItem;
import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.ui.CommonUtils;
import cn.raldatro.agriculture.ui.ErrorToastUtils;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

/**
 * Delivers a List of DiscussItem on code 0. Other codes show a toast and call handleFailure(null), and
 * transport failures call handleFailure(null) without a toast.
 */
final class DiscussListHandler extends AsyncHttpResponseHandler {
    final ValueHandler listener;

    DiscussListHandler(ValueHandler listener) {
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
            // Nothing is extracted, logged or parsed without a listener, since the parsed list
            // would have nowhere to go.
            if (listener != null) {
                String data = ApiClient.parseData(responseBody);
                CommonUtils.logDefault(data);
                // A JSON null in the data gives a null list, which is passed to handleValue
                // unchecked; a malformed string makes Gson throw out of onSuccess, and the
                // listener is never called.
                List<DiscussItem> datas = new Gson().fromJson(data, new DiscussListToken(this).getType());
                listener.handleValue(datas);
            }
        } else {
            ErrorToastUtils.showError(retCode);
            if (listener != null) {
                listener.handleFailure(null);
            }
        }
    }
}
