/*
 * Parses a news list reply into NewsInfoAbs objects with Gson, using NewsAbsListToken for the List
 * type. Unlike the cached and category handlers, it neither logs the data nor changes the items.
 */
package cn.raldatro.agriculture.api;

import cn.raldatro.agriculture.bean.NewsInfoAbs;
import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.ui.ErrorToastUtils;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

/**
 * Delivers the data as a List of NewsInfoAbs when the result code is 0. Any other code, or a
 * transport failure, reaches the listener as handleFailure(null).
 */
final class NewsAbsListHandler extends AsyncHttpResponseHandler {
    final ValueHandler listener;

    NewsAbsListHandler(ValueHandler listener) {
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
        int ret = ApiClient.parseResultCode(responseBody);
        if (ret == 0) {
            if (listener != null) {
                // Parsing happens only when a listener is present; the result goes on as Gson
                // returns it, so a JSON null arrives as a null list.
                String data = ApiClient.parseData(responseBody);
                List<NewsInfoAbs> datas = new Gson().fromJson(data, new NewsAbsListToken(this).getType());
                listener.handleValue(datas);
            }
        } else {
            // A toast for the server's code comes first, then the failure call; transport errors
            // skip the toast.
            ErrorToastUtils.showError(ret);
            if (listener != null) {
                listener.handleFailure(null);
            }
        }
    }
}
